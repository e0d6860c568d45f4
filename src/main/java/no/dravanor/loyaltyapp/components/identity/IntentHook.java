package no.dravanor.loyaltyapp.components.identity;

import android.content.Intent;

/**
 * Processes the intent the identity flow is started with.
 */
public interface IntentHook {
    Intent apply(Intent sourceIntent);
}
