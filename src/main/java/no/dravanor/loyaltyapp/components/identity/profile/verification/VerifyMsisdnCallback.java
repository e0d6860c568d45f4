package no.dravanor.loyaltyapp.components.identity.profile.verification;

/**
 * Outcome of a phone number verification.
 */
public interface VerifyMsisdnCallback {
    /** The member's session has ended: the app signs out. */
    void onLogoutRequired();

    void onError(Throwable throwable);

    void onVerified();
}
