/*
 * Default intent hook: one shared instance that returns each intent it receives unchanged.
 */
package no.dravanor.loyaltyapp.components.identity;

import android.content.Intent;

final class IdentityIntentHook implements IntentHook {

    private static final IdentityIntentHook INSTANCE = new IdentityIntentHook();


    private IdentityIntentHook(){

    }

    public static IntentHook getInstance(){
        return INSTANCE;
    }

    @Override
    public Intent apply(Intent sourceIntent) {
        return sourceIntent;
    }
}
