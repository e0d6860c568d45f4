/*
 * Records a webpage open event carrying the page name, which must not be null; flush is delegated
 * to the Tracker.
 */
package app.tracking.impl;

import app.tracking.api.WebpageTracking;
import kotlin.jvm.internal.Intrinsics;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.TrackerParams;

public final class WebpageTrackingImpl implements WebpageTracking {
    private final Tracker tracker;

    public WebpageTrackingImpl(Tracker tracker) {
        Intrinsics.checkParameterIsNotNull(tracker, "tracker");
        this.tracker = tracker;
    }

    @Override
    public void trackOpen(String name) {
        // A null name throws here, so no event is recorded for it.
        Intrinsics.checkParameterIsNotNull(name, "name");
        tracker.track("webpage:open", new TrackerParams()
                .put("name", name)
        );
    }

    @Override
    public void flush() {
        tracker.flush();
    }
}
