/*
 * Declares the single opening-hours open event, alongside the shared event contract.
 */
package app.tracking.api;

public interface OpeningHoursTracking extends TrackingEvents {
    void trackOpen();
}
