/*
 * Creates a fresh VerifyMsisdnNavigator bound to the given activity on each call, so no pending
 * intent is shared between navigators; a null activity is rejected.
 */
package no.dravanor.loyaltyapp.components.identity.states;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.identity.flow.StateNavigator;
import no.dravanor.loyaltyapp.components.identity.flow.StateNavigatorFactory;

public final class VerifyMsisdnNavigatorFactory implements StateNavigatorFactory {

    @Override
    public StateNavigator createNavigator(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        return new VerifyMsisdnNavigator(activity);
    }


}
