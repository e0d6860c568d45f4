/*
 * Runs UI flow actions against an activity, but first diverts actions that need resolution when
 * the session has no current value: such an action is resolved against the activity, the flow
 * controller navigates there and then finishes, and the original action is not performed. Every
 * other action, including a resolvable one that needs no resolution, is performed directly.
 */
package no.dravanor.loyaltyapp.components.identity;

import android.app.Activity;

import no.dravanor.loyaltyapp.components.identity.account.FlowController;
import no.dravanor.loyaltyapp.components.identity.account.SessionProvider;
import shared.lib.common.core.ui.util.actions.ActionHandlers;
import shared.lib.common.core.ui.util.actions.FlowAction;
import shared.lib.common.core.ui.util.actions.resolvable.ResolvableFlowAction;

public class FlowActionHandler implements ActionHandlers.Handler {
    private SessionProvider session;
    private FlowController flowController;
    private Activity activity;

    public FlowActionHandler(Activity activity, SessionProvider session, FlowController flowController) {
        this.activity = activity;
        this.session = session;
        this.flowController = flowController;
    }

    @Override
    public void handleAction(FlowAction action) {
        if (action instanceof ResolvableFlowAction) {
            ResolvableFlowAction resolvableFlowAction = (ResolvableFlowAction) action;
            // Navigation is requested before finish(), and the return keeps perform() from running
            // while there is no current session.
            if (resolvableFlowAction.requiresResolution() && session.current() == null) {
                flowController.navigateTo(resolvableFlowAction.resolve(activity));
                flowController.finish();
                return;
            }
        }
        action.perform(activity);
    }

}
