/*
 * StateNavigator that opens VerifyMsisdnActivity from a given activity, forwarding an intent
 * stored earlier. setIntent must run before openVerifyMsisdn for that intent to be passed on;
 * otherwise pendingIntent is still null when createIntent is called.
 */
package no.dravanor.loyaltyapp.components.identity.states;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.identity.flow.StateNavigator;
import no.dravanor.loyaltyapp.components.identity.states.verifyMsisdn.VerifyMsisdnActivity;

public final class VerifyMsisdnNavigator implements StateNavigator {

    private final Activity activity;
    private Intent pendingIntent;

    public VerifyMsisdnNavigator(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }

    @Override
    public void setIntent(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        pendingIntent = intent;
    }

    @Override
    public void openVerifyMsisdn() {
        // The intent is built with the application context but started from the activity.
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "activity.applicationContext");
        Intent intent = VerifyMsisdnActivity.Companion.createIntent(applicationContext, pendingIntent);
        activity.startActivity(intent);
    }


}
