/*
 * Declares one event recording that a named web page was opened.
 */
package app.tracking.api;

public interface WebpageTracking extends TrackingEvents {
    void trackOpen(String name);
}
