/*
 * Adds no events of its own and only inherits the shared tracking contract.
 */
package app.tracking.api;

public interface TrackingMarker extends TrackingEvents {
}
