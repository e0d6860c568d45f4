/*
 * Records welcome-page open and close events, with the close event carrying the page number; flush
 * is delegated to the Tracker.
 */
package app.tracking.impl;

import app.tracking.api.WelcomePagesTracking;
import kotlin.jvm.internal.Intrinsics;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.TrackerParams;

public final class WelcomePagesTrackingImpl implements WelcomePagesTracking {
    private final Tracker tracker;

    public WelcomePagesTrackingImpl(Tracker tracker) {
        Intrinsics.checkParameterIsNotNull(tracker, "tracker");
        this.tracker = tracker;
    }

    @Override
    public void trackClose(Integer page) {
        // Although page is boxed, null is rejected here: it throws a NullPointerException before
        // any event is tracked, so the page parameter is always a number.
        if (page == null) {
            Intrinsics.throwNpe();
        }
        tracker.track("welcome_pages:close", new TrackerParams()
                .put("page", (page))
        );
    }

    @Override
    public void flush() {
        tracker.flush();
    }

    @Override
    public void trackOpen() {
        tracker.track("welcome_pages:open");
    }
}
