package no.dravanor.loyaltyapp.components.identity.flow;

import android.content.Intent;

/**
 * Opens the screen of an account state, handing on the intent to continue with afterwards.
 */
public interface StateNavigator {
    void setIntent(Intent intent);

    void openVerifyMsisdn();
}
