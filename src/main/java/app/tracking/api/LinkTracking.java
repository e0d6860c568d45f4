/*
 * Declares link click and open events, each tagged with member id, email and queued SMS value.
 */
package app.tracking.api;

public interface LinkTracking extends TrackingEvents {
    void trackLinkClick(String uri, int memberId, String email, String queuedSms);
    void trackLinkOpen(String uri, int memberId, String email, String queuedSms);
}
