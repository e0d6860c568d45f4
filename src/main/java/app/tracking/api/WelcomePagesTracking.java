/*
 * Declares welcome-page events: opening, and closing on a given page number.
 */
package app.tracking.api;

public interface WelcomePagesTracking extends TrackingEvents {
    void trackClose(Integer page);
    void trackOpen();
}
