package no.dravanor.loyaltyapp.components.identity.states;

import android.app.Activity;

import no.dravanor.loyaltyapp.components.identity.flow.StateNavigator;

/**
 * The default account type's navigator factory: the account state screen there is opens through
 * a VerifyMsisdnNavigator.
 */
public class StateNavigatorFactory implements no.dravanor.loyaltyapp.components.identity.flow.StateNavigatorFactory {

    @Override
    public StateNavigator createNavigator(Activity activity) {
        return new VerifyMsisdnNavigator(activity);
    }
}
