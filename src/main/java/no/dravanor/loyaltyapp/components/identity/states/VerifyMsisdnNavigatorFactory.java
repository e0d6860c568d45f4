package no.dravanor.loyaltyapp.components.identity.states;

import android.app.Activity;

import g.u.d.h_2;

import no.dravanor.loyaltyapp.components.identity.flow.StateNavigator;
import no.dravanor.loyaltyapp.components.identity.flow.StateNavigatorFactory;

/**
 * Creates a new navigator for each activity. Navigators are not cached or shared.
 */
public final class VerifyMsisdnNavigatorFactory implements StateNavigatorFactory {

    @Override
    public StateNavigator createNavigator(Activity activity) {
        h_2.d(activity, "activity");
        return new VerifyMsisdnNavigator(activity);
    }


}
