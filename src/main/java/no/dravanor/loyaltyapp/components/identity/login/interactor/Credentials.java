package no.dravanor.loyaltyapp.components.identity.login.interactor;

/**
 * A username (or email) and password to sign in with.
 */
public class Credentials {
    public final String username;
    public final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
