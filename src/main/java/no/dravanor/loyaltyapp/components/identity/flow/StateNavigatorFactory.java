/*
 * Creates, for the given activity, the StateNavigator that opens account state screens.
 */
package no.dravanor.loyaltyapp.components.identity.flow;

import android.app.Activity;

public interface StateNavigatorFactory {
    StateNavigator createNavigator(Activity activity);
}
