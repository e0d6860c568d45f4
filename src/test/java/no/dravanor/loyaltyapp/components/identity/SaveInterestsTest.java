/*
 * Exercises SaveInterestsSubscriber against StandInServer, checking which event it posts for each
 * save outcome. The outcomes are success, bad request, a conflict resolved by refresh, a refresh
 * that retries and then errors, another HTTP status, and a transport failure. Each test starts
 * signed in, with a loaded profile and an empty event list. The refresh step is passed in as a
 * ProfileRefreshOperation: either profileManager or a lambda that scripts the callback.
 */
package no.dravanor.loyaltyapp.components.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfileInterests;
import no.dravanor.loyaltyapp.components.identity.interests.Interest;
import no.dravanor.loyaltyapp.components.identity.interests.InterestsStore.InterestsChangedEvent;
import no.dravanor.loyaltyapp.components.identity.interests.SaveInterests;
import no.dravanor.loyaltyapp.components.identity.interests.SaveInterestsSubscriber;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileRefreshOperation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.adapter.rxjava.HttpException;

@RunWith(RobolectricTestRunner.class)
public class SaveInterestsTest extends BackendTestBase {

    @Before
    public void signInAndLoad() {
        signIn();
        boolean[] done = {false};
        profileManager.refresh(new ProfileRefreshOperation.Callback() {
            public void onResolved() { done[0] = true; }
            public void onError(Throwable t) { throw new AssertionError(t); }
            public void onRetry() { throw new AssertionError(); }
        });
        await(() -> done[0]);
        // Cleared so that events from signing in and loading cannot satisfy the waits below.
        events.clear();
    }

    private SaveInterests saver(ProfileRefreshOperation refresh) {
        // refresh is the operation the saver runs on a conflict, as the conflict tests below show.
        return new SaveInterestsSubscriber(api, session, bus, interests, refresh);
    }

    private <T> T awaitEvent(Class<T> type) {
        // Waits for the first event of type and returns it.
        await(() -> !eventsOf(type).isEmpty());
        return eventsOf(type).get(0);
    }

    private List<Object> memberInterests() {
        // Reads the member's interests straight from the server, blocking, to check what the save
        // stored there.
        return (List<Object>) api.getUser(session.getToken()).toBlocking().first().body().getProfile().getProperties().get("interests");
    }

    @Test
    public void savedInterestsReachBackendAndStore() {
        saver(profileManager).save(new ProfileInterests(Arrays.asList("kids", "fashion")));

        List<Interest> selected = awaitEvent(InterestsChangedEvent.class).interests;
        // The store puts fashion first, while the server keeps the order that was sent: kids,
        // fashion.
        assertEquals("fashion", selected.get(0).getApiName());
        assertEquals(2, selected.size());
        assertEquals(Arrays.asList("kids", "fashion"), memberInterests());
    }

    @Test
    public void badRequestPostsInvalidRequest() {
        // A null list posts InvalidRequestEvent, and the server's list stays unchanged.
        saver(profileManager).save(new ProfileInterests(null));

        awaitEvent(SaveInterests.InvalidRequestEvent.class);
        assertEquals(Arrays.asList("food", "sports"), memberInterests());
    }

    @Test
    public void conflictRefreshesProfileThenPostsResolved() {
        // The local selection is set to kids first, to show that the refresh replaces it.
        interests.updateInterests(new ProfileInterests(Arrays.asList("kids")));
        // Sending "retired-option" takes the conflict path, after which the saver refreshes the
        // profile through profileManager.
        saver(profileManager).save(new ProfileInterests(Arrays.asList("kids", "retired-option")));

        awaitEvent(SaveInterests.ConflictResolvedEvent.class);
        // After the refresh, the selection is the server's two interests with sports first, not
        // the local kids.
        assertEquals(2, interests.getSelectedInterests().size());
        assertEquals("sports", interests.getSelectedInterests().get(0).getApiName());
    }

    @Test
    public void conflictRetrySendsAgainAndRefreshErrorPostsError() {
        RuntimeException refreshFailed = new RuntimeException("refresh failed");
        int[] refreshes = {0};
        // Scripted refresh: the first call asks for a retry, so the saver sends again and hits the
        // conflict again. The second call reports an error, which must arrive unchanged in
        // ErrorEvent.
        saver(callback -> {
            if (refreshes[0]++ == 0) {
                callback.onRetry();
            } else {
                callback.onError(refreshFailed);
            }
        }).save(new ProfileInterests(Arrays.asList("retired-option")));

        assertSame(refreshFailed, awaitEvent(SaveInterests.ErrorEvent.class).error);
        // Two refreshes, one for each conflicting send.
        assertEquals(2, refreshes[0]);
    }

    @Test
    public void otherStatusAndFailurePostError() {
        // With stored auth cleared, the save gets a 404. That status becomes an ErrorEvent
        // carrying the HttpException.
        AuthPreferences.clearAuth(context);
        SaveInterests saver = saver(profileManager);
        saver.save(new ProfileInterests(Arrays.asList("kids")));
        assertEquals(404, ((HttpException) awaitEvent(SaveInterests.ErrorEvent.class).error).code());

        events.clear();
        // With the server closed, the request cannot connect and the IOException is posted as the
        // error.
        server.close();
        saver.save(new ProfileInterests(Arrays.asList("kids")));
        assertTrue(awaitEvent(SaveInterests.ErrorEvent.class).error instanceof IOException);
    }
}
