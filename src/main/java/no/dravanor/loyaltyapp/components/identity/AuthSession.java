/*
 * Reads and writes the signed-in member through static AuthPreferences calls, each passed the held
 * Context; the session counts as present only while an access token is stored.
 */
package no.dravanor.loyaltyapp.components.identity;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import no.dravanor.loyaltyapp.components.identity.account.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.interests.Interest;

/**
 * The signed-in session, kept in AuthPreferences.
 */
public class AuthSession implements SessionProvider {
    private final Context context;

    public AuthSession(Context context) {
        this.context = context;
    }

    public String getToken() {
        return AuthPreferences.getAccessToken(context);
    }

    public int getUserId() {
        return AuthPreferences.getMemberId(context);
    }

    /** Stores a username/password sign-in: the account, its tokens and ids. */
    public void saveEmailLogin(String username, String refreshToken, String accessToken, int memberId, int personId) {
        AuthPreferences.saveEmailLogin(context, username, refreshToken, accessToken, memberId, personId);
    }

    public void saveAvailableInterests(List<Interest> interests) {
        // Passes a new ArrayList copy, so later changes to the caller's list don't reach what is
        // saved.
        AuthPreferences.saveAvailableInterests(context, new ArrayList<>(interests));
    }

    public void saveSelectedInterests(List<Interest> interests) {
        AuthPreferences.saveInterests(context, new ArrayList<>(interests));
    }

    @Override
    public AuthSession current() {
        // Returns this same object when getToken() returns non-null, else null, so callers test
        // current() for null to see whether anyone is signed in.
        return getToken() != null ? this : null;
    }
}
