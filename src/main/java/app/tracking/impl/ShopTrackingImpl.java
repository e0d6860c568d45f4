/*
 * Records shop events on the Tracker. The list open has no parameters, while calls and single-shop
 * opens carry the shop id under one key. A null shop id fails before anything is tracked.
 */
package app.tracking.impl;

import app.tracking.api.ShopTracking;
import kotlin.jvm.internal.Intrinsics;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.TrackerParams;

public final class ShopTrackingImpl implements ShopTracking {

    private final Tracker tracker;

    public ShopTrackingImpl(Tracker tracker) {
        Intrinsics.checkParameterIsNotNull(tracker, "tracker");
        this.tracker = tracker;
    }

    @Override
    public void trackListOpen() {
        tracker.track("shop_list:open");
    }

    @Override
    public void trackCall(String shopId) {
        // The id is checked first, so a null id throws and no call event is recorded.
        Intrinsics.checkParameterIsNotNull(shopId, "shopId");

        tracker.track("shop:call", new TrackerParams()
                .put("shop_id", shopId)
        );
    }

    @Override
    public void trackShopOpen(String shopId) {
        // Same check and key as trackCall; only the event name differs.
        Intrinsics.checkParameterIsNotNull(shopId, "shopId");

        tracker.track("shop:open", new TrackerParams()
                .put("shop_id", shopId)
        );
    }

    @Override
    public void flush() {
        tracker.flush();
    }
}
