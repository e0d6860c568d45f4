/*
 * Runs InterestsManager against StandInServer. After signing in and refreshing the profile through
 * ProfileManager, it checks available and selected interests, the events posted on bus, and what
 * is stored in the "pref_auth" preferences. A second test drives updateInterests,
 * loadDefaultInterests and loadInterests directly, with a schema fetched from the server or parsed
 * by Gson.
 */
package no.dravanor.loyaltyapp.components.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.google.gson.Gson;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfileInterests;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserProfileRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;
import no.dravanor.loyaltyapp.components.identity.interests.Interest;
import no.dravanor.loyaltyapp.components.identity.interests.InterestsStore.InterestsChangedEvent;
import no.dravanor.loyaltyapp.components.identity.interests.InterestsStore.InterestsLoadedEvent;
import no.dravanor.loyaltyapp.components.identity.mapper.InterestsMapper;
import no.dravanor.loyaltyapp.components.identity.operation.ProfileRefreshOperation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterestsTest extends BackendTestBase {

    /**
     * Maps interests to their API names so lists compare as strings, in order.
     */
    private static List<String> names(List<Interest> interests) {
        List<String> names = new ArrayList<>();
        for (Interest interest : interests) {
            names.add(interest.getApiName());
        }
        return names;
    }

    /**
     * Refreshes and waits; the logout and failure callbacks fail the test.
     */
    private void refresh() {
        boolean[] refreshed = {false};
        profileManager.refresh(new ProfileRefreshOperation.Callback() {
            public void onRefreshed() { refreshed[0] = true; }
            public void onLoggedOut() { throw new AssertionError(); }
            public void onFailure(Throwable t) { throw new AssertionError(t); }
        });
        await(() -> refreshed[0]);
    }

    private String stored(String key) {
        // Reads a value from the "pref_auth" preferences file, where keys carry the prefix
        // "pref_auth.".
        return context.getSharedPreferences("pref_auth", 0).getString("pref_auth." + key, null);
    }

    @Test
    public void refreshLoadsSortedOptionsAndMembersSelection() {
        signIn();
        refresh();

        // Available options come sorted by API name, while the selection keeps the order sports,
        // food, which is not alphabetical.
        assertEquals(Arrays.asList("electronics", "fashion", "food", "kids", "sports"), names(interests.getAvailableInterests()));
        assertEquals(Arrays.asList("sports", "food"), names(interests.getSelectedInterests()));
        // The stored list holds display labels such as "Electronics".
        assertTrue(stored("available_interests").contains("Electronics"));
        // The last two events are a load event followed by a change event that carries the
        // selection.
        assertTrue(events.get(events.size() - 2) instanceof InterestsLoadedEvent);
        assertEquals(Arrays.asList("sports", "food"), names(((InterestsChangedEvent) events.get(events.size() - 1)).interests));
    }

    @Test
    public void updateReselectsDefaultsKeepSelectionAndSchemaWithoutInterestsEmptiesBoth() {
        signIn();
        refresh();
        // Fetches the schema with toBlocking so it can be reused below.
        MemberSchemaRRO schema = api.getMemberSchema().toBlocking().first().body();

        // "unknown" is not among the options and is dropped, leaving only kids.
        interests.updateInterests(new ProfileInterests(Arrays.asList("kids", "unknown")));
        assertEquals(Arrays.asList("kids"), names(interests.getSelectedInterests()));
        // Loading defaults keeps the existing selection rather than resetting it.
        interests.loadDefaultInterests(schema, new InterestsMapper());
        assertEquals(Arrays.asList("kids"), names(interests.getSelectedInterests()));
        assertEquals(5, interests.getAvailableInterests().size());

        // A schema whose profile_properties lacks interests empties both lists, even though the
        // profile selects kids. The stored selection becomes "[]".
        MemberSchemaRRO noInterests = new Gson().fromJson("{\"profile_properties\":{\"license_plate\":{}}}", MemberSchemaRRO.class);
        interests.loadInterests(noInterests, new Gson().fromJson("{\"properties\":{\"interests\":[\"kids\"]}}", UserProfileRRO.class), new InterestsMapper());
        assertTrue(interests.getAvailableInterests().isEmpty());
        assertTrue(interests.getSelectedInterests().isEmpty());
        assertEquals("[]", stored("interests"));
    }
}
