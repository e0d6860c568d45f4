/*
 * Caches one identity component per Application in static fields, under the class lock, so
 * concurrent callers get the same instance.
 */
package no.dravanor.loyaltyapp.components.identity.di;

import android.app.Application;

import no.dravanor.loyaltyapp.components.identity.di.components.DaggerIdentityComponent;
import no.dravanor.loyaltyapp.components.identity.di.components.IdentityComponent;
import no.dravanor.loyaltyapp.components.identity.di.modules.IdentityModule;

/**
 * Holds the app-wide identity component, built once for the application.
 */
public final class IdentityInjector {
    private static Application application;
    private static IdentityComponent component;

    private IdentityInjector() {
    }

    public static synchronized IdentityComponent getComponent(Application application) {
        // Asking with a different Application than last time rebuilds the component, replacing the
        // cached one and with it its single session and Retrofit.
        if (component == null || IdentityInjector.application != application) {
            component = DaggerIdentityComponent.builder()
                    .identityModule(new IdentityModule(application))
                    .build();
            IdentityInjector.application = application;
        }
        return component;
    }
}
