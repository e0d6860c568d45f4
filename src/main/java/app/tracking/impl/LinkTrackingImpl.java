/*
 * Records link clicks and link opens as two events that carry an identical parameter set: the link
 * address under the uri key, plus email, queued SMS value and member id. Only the address is
 * checked for null; email and queuedSms are passed in unchecked.
 */
package app.tracking.impl;

import app.tracking.api.LinkTracking;
import kotlin.jvm.internal.Intrinsics;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.TrackerParams;

public final class LinkTrackingImpl implements LinkTracking {

    private final Tracker tracker;

    public LinkTrackingImpl(Tracker tracker) {
        Intrinsics.checkParameterIsNotNull(tracker, "tracker");
        this.tracker = tracker;
    }

    @Override
    public void trackLinkClick(String url, int memberId, String email, String queuedSms) {
        // A null url fails here with an exception naming the parameter, before any event is
        // tracked.
        Intrinsics.checkParameterIsNotNull(url, "url");
        tracker.track("link:click", new TrackerParams()
                .put("uri", url)
                .put("email", email)
                .put("queued_sms", queuedSms)
                .put("member_id", memberId)
        );
    }

    @Override
    public void trackLinkOpen(String url, int memberId, String email, String queuedSms) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        tracker.track("link:open", new TrackerParams()
                .put("uri", url)
                .put("email", email)
                .put("queued_sms", queuedSms)
                .put("member_id", memberId)
        );
    }

    @Override
    public void flush() {
        tracker.flush();
    }
}
