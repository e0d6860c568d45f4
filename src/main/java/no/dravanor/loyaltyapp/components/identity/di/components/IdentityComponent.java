package no.dravanor.loyaltyapp.components.identity.di.components;

import javax.inject.Singleton;

import dagger.Component;
import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.di.modules.IdentityModule;
import no.dravanor.loyaltyapp.components.identity.operation.PostLogoutOperation;
import retrofit2.Retrofit;

/**
 * The app-wide identity component: what the screens' components take from the app.
 */
@Singleton
@Component(modules = IdentityModule.class)
public interface IdentityComponent {
    AuthSession authSession();

    PostLogoutOperation postLogoutOperation();

    Retrofit retrofit();
}
