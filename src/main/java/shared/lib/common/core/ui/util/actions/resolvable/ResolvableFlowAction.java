package shared.lib.common.core.ui.util.actions.resolvable;

import android.app.Activity;
import android.content.Intent;

import shared.lib.common.core.ui.util.actions.FlowAction;

/**
 * A flow action that may first need resolving, for example signing in; resolve gives the screen
 * that does it.
 */
public interface ResolvableFlowAction extends FlowAction {
    boolean requiresResolution();

    Intent resolve(Activity activity);
}
