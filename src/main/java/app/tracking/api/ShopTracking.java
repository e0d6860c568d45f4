/*
 * Declares shop events: the list open, plus calls and opens of one shop by id.
 */
package app.tracking.api;

public interface ShopTracking extends TrackingEvents {
    void trackListOpen();
    void trackCall(String shopId);
    void trackShopOpen(String shopId);
}
