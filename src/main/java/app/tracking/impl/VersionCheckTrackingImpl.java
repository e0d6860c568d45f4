/*
 * Maps each version-check action to a fixed event name with no parameters: screen open, optional
 * update clicked or postponed, and forced update clicked or declined. Nothing is flushed
 * automatically; flush is delegated to the shared Tracker when the caller asks for it.
 */
package app.tracking.impl;

import app.tracking.api.VersionCheckTracking;
import kotlin.jvm.internal.Intrinsics;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

public final class VersionCheckTrackingImpl implements VersionCheckTracking {

    private final Tracker tracker;

    public VersionCheckTrackingImpl(Tracker tracker) {
        Intrinsics.checkParameterIsNotNull(tracker, "tracker");
        this.tracker = tracker;
    }

    @Override
    public void flush() {
        tracker.flush();
    }

    @Override
    public void trackUpdatePostponed() {
        // Both non-forced methods map to events prefixed optional_update.
        tracker.track("vcs:optional_update_postponed");
    }

    @Override
    public void trackUpdateClicked() {
        tracker.track("vcs:optional_update_clicked");
    }

    @Override
    public void trackOpen() {
        tracker.track("vcs:open");
    }

    @Override
    public void trackForcedUpdateClicked() {
        tracker.track("vcs:forced_update_clicked");
    }

    @Override
    public void trackForcedUpdateDeclined() {
        tracker.track("vcs:forced_update_declined");
    }
}
