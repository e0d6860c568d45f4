package shared.lib.common.core.ui.util.actions;

/**
 * Creates the navigation delegates of the app's screens.
 */
public interface NavigationDelegateFactory {
}
