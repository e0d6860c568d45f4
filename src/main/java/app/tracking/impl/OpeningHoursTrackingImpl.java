/*
 * Records the opening-hours open event with no parameters and passes flush straight to the shared
 * Tracker. The constructor rejects a null tracker with an exception naming it.
 */
package app.tracking.impl;

import app.tracking.api.OpeningHoursTracking;
import kotlin.jvm.internal.Intrinsics;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

public final class OpeningHoursTrackingImpl implements OpeningHoursTracking {
    private final Tracker tracker;

    public OpeningHoursTrackingImpl(Tracker tracker) {
        Intrinsics.checkParameterIsNotNull(tracker, "tracker");
        this.tracker = tracker;
    }

    @Override
    public void flush() {
        tracker.flush();
    }

    @Override
    public void trackOpen() {
        tracker.track("opening_hours:open");
    }
}
