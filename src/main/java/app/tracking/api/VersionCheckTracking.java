/*
 * Declares version-check events: screen open, optional update clicked or postponed, and forced
 * update clicked or declined.
 */
package app.tracking.api;

public interface VersionCheckTracking extends TrackingEvents {
    void trackUpdatePostponed();
    void trackUpdateClicked();
    void trackOpen();
    void trackForcedUpdateClicked();
    void trackForcedUpdateDeclined();
}
