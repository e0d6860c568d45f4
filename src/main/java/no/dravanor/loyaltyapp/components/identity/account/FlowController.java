package no.dravanor.loyaltyapp.components.identity.account;

import android.content.Intent;

/**
 * Moves the member through a screen flow.
 */
public interface FlowController {
    void navigateTo(Intent intent);

    void finish();
}
