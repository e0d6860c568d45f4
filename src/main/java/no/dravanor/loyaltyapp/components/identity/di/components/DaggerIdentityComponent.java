/*
 * Holds the app-wide identity objects. initialize wraps each IdentityModule method in DoubleCheck,
 * so the first call of authSession, postLogoutOperation or retrofit runs the module method, and
 * every later call returns that same object.
 */
package no.dravanor.loyaltyapp.components.identity.di.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.di.modules.IdentityModule;
import no.dravanor.loyaltyapp.components.identity.operation.PostLogoutOperation;
import retrofit2.Retrofit;

/**
 * IdentityComponent, written by hand as Dagger generates it: each binding is made once.
 */
public final class DaggerIdentityComponent implements IdentityComponent {
    private javax.inject.Provider<AuthSession> provideAuthSessionProvider;
    private javax.inject.Provider<PostLogoutOperation> providePostLogoutOperationProvider;
    private javax.inject.Provider<Retrofit> provideRetrofitProvider;

    private DaggerIdentityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final IdentityModule module = builder.identityModule;
        // The cast gives each method reference the dagger.internal.Provider target type that
        // DoubleCheck.provider takes. DoubleCheck locks during the first get, so two threads
        // asking at once still get one instance.
        this.provideAuthSessionProvider = DoubleCheck.provider((Provider<AuthSession>) module::provideAuthSession);
        this.providePostLogoutOperationProvider = DoubleCheck.provider((Provider<PostLogoutOperation>) module::providePostLogoutOperation);
        this.provideRetrofitProvider = DoubleCheck.provider((Provider<Retrofit>) module::provideRetrofit);
    }

    @Override
    public AuthSession authSession() {
        return provideAuthSessionProvider.get();
    }

    @Override
    public PostLogoutOperation postLogoutOperation() {
        return providePostLogoutOperationProvider.get();
    }

    @Override
    public Retrofit retrofit() {
        // Being cached, the client keeps the backend URL read on its first creation for this
        // component's lifetime; IdentityInjector replaces the component only for a different
        // Application.
        return provideRetrofitProvider.get();
    }

    public static final class Builder {
        private IdentityModule identityModule;

        private Builder() {
        }

        public Builder identityModule(IdentityModule identityModule) {
            this.identityModule = Preconditions.checkNotNull(identityModule);
            return this;
        }

        /**
         * Fails when identityModule was never set; the setter rejects null at once.
         */
        public IdentityComponent build() {
            Preconditions.checkBuilderRequirement(identityModule, IdentityModule.class);
            return new DaggerIdentityComponent(this);
        }
    }
}
