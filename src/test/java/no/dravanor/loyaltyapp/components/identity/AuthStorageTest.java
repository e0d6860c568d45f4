/*
 * Robolectric tests of how AuthPreferences and AuthSession keep login, tokens, profile, interests
 * and genders in the pref_auth shared preferences. An AuthSession made before saveTokens or
 * clearAuth sees the change, so it reads from storage rather than holding its own copy. The helper
 * decodes a stored JSON list of InterestOption with Gson, giving null for a missing key.
 */
package no.dravanor.loyaltyapp.components.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import no.dravanor.loyaltyapp.components.identity.account.AccountType;
import no.dravanor.loyaltyapp.components.identity.account.MsisdnAccount;
import no.dravanor.loyaltyapp.components.identity.interests.Interest;
import no.dravanor.loyaltyapp.components.identity.interests.InterestOption;
import no.dravanor.loyaltyapp.components.identity.phone.MsisdnParserImpl;
import no.dravanor.loyaltyapp.components.identity.profile.GenderOption;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthStorageTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE, and the file name is the one the storage writes to, as the key
     * checks in the interests test show.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("pref_auth", 0);

    private List<InterestOption> stored(String key) {
        return new Gson().fromJson(prefs.getString(key, null), new TypeToken<List<InterestOption>>() {}.getType());
    }

    /**
     * An email login sets account type EMAIL and makes the session current. saveTokens replaces
     * both tokens but keeps member id 42, and clearAuth wipes the account type, token and
     * birthday, and resets the user id to 0.
     */
    @Test
    public void emailLoginIsTheSessionUntilClearAuth() throws Exception {
        AuthPreferences.saveEmailLogin(context, "ann@example.com", "refresh", "access", 42, 7);
        // The birthday goes through birthdayFormat in both directions, so a date parsed from
        // "2001-04-09" formats back to the same string after storage.
        AuthPreferences.saveUserDetails(context, AuthPreferences.birthdayFormat.parse("2001-04-09"), "Ann", "f", "Female");
        AuthSession session = new AuthSession(context);

        assertEquals(AccountType.EMAIL, AuthPreferences.getAccountType(context));
        assertEquals("ann@example.com", AuthPreferences.getEmail(context));
        assertEquals("access", session.getToken());
        assertEquals(42, session.getUserId());
        assertSame(session, session.current());
        assertEquals("2001-04-09", AuthPreferences.birthdayFormat.format(AuthPreferences.getUserBirthday(context)));

        AuthPreferences.saveTokens(context, "access2", "refresh2");
        assertEquals("access2", session.getToken());
        assertEquals("refresh2", AuthPreferences.getRefreshToken(context));
        assertEquals(42, AuthPreferences.getMemberId(context));

        AuthPreferences.clearAuth(context);
        assertNull(AuthPreferences.getAccountType(context));
        assertNull(session.getToken());
        assertNull(session.current());
        assertEquals(0, session.getUserId());
        assertNull(AuthPreferences.getUserBirthday(context));
    }

    /**
     * Before any save the MSISDN account is null. A number saved with spaces and dashes reads back
     * through the default parser as "+4791234567", and the user id comes from the fourth argument,
     * 5.
     */
    @Test
    public void msisdnLoginReadsBackThroughDefaultParser() {
        assertNull(AuthPreferences.getMsisdnAccount(context, MsisdnParserImpl.defaultParser()));
        AuthPreferences.saveMsisdnLogin(context, new MsisdnAccount("+47 912-34 567"), "r", "a", 5, 6);

        assertEquals(AccountType.MSISDN, AuthPreferences.getAccountType(context));
        assertEquals("+4791234567", AuthPreferences.getMsisdnAccount(context, MsisdnParserImpl.defaultParser()).getMsisdn());
        assertEquals(5, new AuthSession(context).getUserId());
    }

    /**
     * Interest lists and gender options are stored as JSON under their pref_auth keys, with
     * available interests kept in order. clearAuth removes the selected interests and the genders
     * too.
     */
    @Test
    public void interestsAndGendersAreStoredAsJson() {
        AuthSession session = new AuthSession(context);
        session.saveAvailableInterests(Arrays.asList(new Interest("golf", "Golf"), new Interest("food", "Food")));
        session.saveSelectedInterests(Collections.singletonList(new Interest("food", "Food")));
        AuthPreferences.saveAvailableGenders(context, Collections.singletonList(new GenderOption("f", "Female")));

        assertEquals("Golf", stored("pref_auth.available_interests").get(0).getDisplayName());
        assertEquals("food", stored("pref_auth.interests").get(0).getApiName());
        assertEquals("[{\"apiName\":\"f\",\"displayName\":\"Female\"}]", prefs.getString("pref_auth.available_genders", null));

        AuthPreferences.clearAuth(context);
        assertNull(prefs.getString("pref_auth.interests", null));
        assertNull(prefs.getString("pref_auth.available_genders", null));
    }
}
