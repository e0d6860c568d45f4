/*
 * Lists the account events a tracker records: screen openings, login, registration and consent
 * outcomes, profile updates and logout. Only the login and registration success events take a
 * member id.
 */
package app.tracking.api;

public interface AccountTracking extends TrackingEvents {
    void trackRegistrationFailed();
    void trackLoginSuccess(int memberId);
    void trackMemberCardOpen();
    void trackRegistrationSuccess(int memberId);
    void trackLoginUserMissing();
    void trackProfileUpdated();
    void trackTermsOpen();
    void trackRegistrationInvalidForm();
    void trackConsentsScreenOpen();
    void trackLogout();
    void trackInterestsOpen();
    void trackConsentsFailure();
    void trackLoginOpen();
    void trackLoginFailed();
    void trackLoginSkipped();
    void trackLoginUserExists();
    void trackConsentsSuccess();
    void trackProfileOpen();
}
