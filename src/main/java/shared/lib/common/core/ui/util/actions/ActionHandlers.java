package shared.lib.common.core.ui.util.actions;

public interface ActionHandlers {

    /**
     * Runs the flow actions a screen raises.
     */
    interface Handler {
        void handleAction(FlowAction action);
    }
}
