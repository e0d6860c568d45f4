package no.dravanor.loyaltyapp.components.identity.account;

import android.app.Activity;
import android.content.Intent;

/**
 * The flow of one activity: navigating starts the target screen, finishing closes the activity.
 */
public class ActivityFlowController implements FlowController {
    private final Activity activity;

    public ActivityFlowController(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void navigateTo(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        activity.finish();
    }
}
