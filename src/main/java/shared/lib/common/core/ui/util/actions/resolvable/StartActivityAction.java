package shared.lib.common.core.ui.util.actions.resolvable;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen. Given a resolution screen (for example the login), it requires resolution and
 * resolves to that screen.
 */
public class StartActivityAction implements ResolvableFlowAction {
    private final Intent target;
    private final Intent resolution;

    public StartActivityAction(Intent target, Intent resolution) {
        this.target = target;
        this.resolution = resolution;
    }

    @Override
    public void perform(Activity activity) {
        activity.startActivity(target);
    }

    @Override
    public boolean requiresResolution() {
        return resolution != null;
    }

    @Override
    public Intent resolve(Activity activity) {
        return resolution;
    }
}
