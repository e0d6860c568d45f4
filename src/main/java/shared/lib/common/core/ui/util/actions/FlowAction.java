package shared.lib.common.core.ui.util.actions;

import android.app.Activity;

/**
 * A step of a screen flow, performed from an activity.
 */
public interface FlowAction {
    void perform(Activity activity);
}
