/*
 * Sends account lifecycle events for login, registration, consents, profile, terms and interests
 * through one shared Tracker, mostly as bare event names. Login success, registration success and
 * logout also reset the tracker's parameters. Both successes clear the tracker and then set a
 * member id parameter before sending their success event, while logout sends its event first and
 * clears afterwards. Login skipped is sent and then flushed at once; other events rely on the
 * caller invoking flush.
 */
package app.tracking.impl;

import app.tracking.api.AccountTracking;
import kotlin.jvm.internal.Intrinsics;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.TrackerParams;

public final class AccountTrackingImpl implements AccountTracking {

    private final Tracker tracker;

    public AccountTrackingImpl(Tracker tracker) {
        Intrinsics.checkParameterIsNotNull(tracker, "tracker");
        this.tracker = tracker;
    }

    @Override
    public void trackRegistrationFailed() {
        tracker.track("registration:failed");
    }

    /**
     * Builds a fresh parameter set holding only the member id, so each call returns a new object.
     */
    private TrackerParams memberParams(int memberId) {
        return new TrackerParams()
                .put("member_id", memberId)
                ;
    }

    @Override
    public void trackLoginSuccess(int memberId) {
        // Order matters here: the guest event is tracked before clear and setParams, and the
        // success event after them, so only the success event follows the member id being set.
        tracker.track("login:success:guest");
        tracker.clear();
        tracker.setParams(memberParams(memberId));
        tracker.track("login:success");
    }

    @Override
    public void trackMemberCardOpen() {
        tracker.track("member_card:open");
    }

    @Override
    public void trackRegistrationSuccess(int memberId) {
        tracker.clear();
        tracker.setParams(memberParams(memberId));
        tracker.track("registration:success");
    }

    @Override
    public void trackLoginUserMissing() {
        tracker.track("login:user_missing");
    }

    @Override
    public void trackProfileUpdated() {
        tracker.track("profile:updated");
    }

    @Override
    public void trackTermsOpen() {
        tracker.track("terms:open");
    }

    @Override
    public void flush() {
        tracker.flush();
    }

    @Override
    public void trackRegistrationInvalidForm() {
        tracker.track("registration:invalid_form");
    }

    @Override
    public void trackConsentsScreenOpen() {
        tracker.track("consents:screen_open");
    }

    @Override
    public void trackLogout() {
        // Logout is tracked before clear, so it is recorded ahead of the parameter reset.
        tracker.track("profile:logout");
        tracker.clear();
    }

    @Override
    public void trackInterestsOpen() {
        tracker.track("interests:open");
    }

    @Override
    public void trackConsentsFailure() {
        tracker.track("consents:failure");
    }

    @Override
    public void trackLoginOpen() {
        tracker.track("login:open");
    }

    @Override
    public void trackLoginFailed() {
        tracker.track("login:failed");
    }

    @Override
    public void trackLoginSkipped() {
        tracker.track("login:skipped");
        tracker.flush();
    }

    @Override
    public void trackLoginUserExists() {
        tracker.track("login:user_exists");
    }

    @Override
    public void trackConsentsSuccess() {
        tracker.track("consents:success");
    }

    @Override
    public void trackProfileOpen() {
        tracker.track("profile:open");
    }
}
