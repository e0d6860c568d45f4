package no.dravanor.loyaltyapp.components.identity;

import android.content.Intent;

import javax.inject.Inject;

/**
 * Gives the intent to start once the member is authenticated: the one the flow was handed, as is,
 * or null when there is none.
 */
public class PostAuthenticationIntentInterceptor {

    @Inject
    public PostAuthenticationIntentInterceptor() {
    }

    public Intent intercept(Intent intent) {
        return intent;
    }
}
