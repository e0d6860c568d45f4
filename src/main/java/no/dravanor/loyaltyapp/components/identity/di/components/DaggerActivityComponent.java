/*
 * Builds the verify-msisdn-link screen's objects on top of an IdentityComponent. The navigator
 * comes from ActivityModule, and the interactor and presenter are constructed here from the
 * identity component's Retrofit, session and post-logout operation. inject passes the navigator
 * provider and an interceptor constructor to the activity's members injector. None of the
 * providers cache, so each get builds anew.
 */
package no.dravanor.loyaltyapp.components.identity.di.components;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.LauncherNavigator;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationIntentInterceptor;
import no.dravanor.loyaltyapp.components.identity.di.modules.ActivityModule;
import no.dravanor.loyaltyapp.components.identity.profile.verification.VerifyMsisdnInteractor;
import no.dravanor.loyaltyapp.components.identity.states.VerifyMsisdnLinkActivity;
import no.dravanor.loyaltyapp.components.identity.states.VerifyMsisdnLinkActivityInjector;
import no.dravanor.loyaltyapp.components.identity.states.VerifyMsisdnLinkPresenter;

/**
 * ActivityComponent, written by hand as Dagger generates it: the activity's members go through
 * VerifyMsisdnLinkActivityInjector, the rest comes from the identity component.
 */
public final class DaggerActivityComponent implements ActivityComponent {
    private Provider<LauncherNavigator> provideLauncherNavigatorProvider;
    private Provider<VerifyMsisdnInteractor> verifyMsisdnInteractorProvider;
    private Provider<VerifyMsisdnLinkPresenter> verifyMsisdnLinkPresenterProvider;
    private MembersInjector<VerifyMsisdnLinkActivity> verifyMsisdnLinkActivityMembersInjector;

    private DaggerActivityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final IdentityComponent identityComponent = builder.identityComponent;
        final ActivityModule activityModule = builder.activityModule;
        this.provideLauncherNavigatorProvider = () -> Preconditions.checkNotNullFromProvides(
                activityModule.provideLauncherNavigator());
        // This is constructor wiring written out directly. checkNotNullFromComponent fails with a
        // NullPointerException when the identity component returns null. The Retrofit and session
        // are the identity component's single instances, so every interactor shares them.
        this.verifyMsisdnInteractorProvider = () -> new VerifyMsisdnInteractor(
                Preconditions.checkNotNullFromComponent(identityComponent.retrofit()),
                Preconditions.checkNotNullFromComponent(identityComponent.authSession()));
        this.verifyMsisdnLinkPresenterProvider = () -> new VerifyMsisdnLinkPresenter(
                verifyMsisdnInteractorProvider.get(),
                Preconditions.checkNotNullFromComponent(identityComponent.postLogoutOperation()));
        // Built last because create takes the navigator provider object, which must already be
        // assigned. The constructor reference serves as a provider that makes a new
        // PostAuthenticationIntentInterceptor on each get.
        this.verifyMsisdnLinkActivityMembersInjector = VerifyMsisdnLinkActivityInjector.create(
                provideLauncherNavigatorProvider, PostAuthenticationIntentInterceptor::new);
    }

    @Override
    public void inject(VerifyMsisdnLinkActivity activity) {
        verifyMsisdnLinkActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public VerifyMsisdnLinkPresenter verifyMsisdnLinkPresenter() {
        // Returns a new presenter, with a new interactor, on every call; callers that need one
        // presenter across calls must keep it.
        return verifyMsisdnLinkPresenterProvider.get();
    }

    public static final class Builder {
        private IdentityComponent identityComponent;
        private ActivityModule activityModule;

        private Builder() {
        }

        public Builder identityComponent(IdentityComponent identityComponent) {
            this.identityComponent = Preconditions.checkNotNull(identityComponent);
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Both dependencies are required. The module is checked first, so when neither is set the
         * failure names ActivityModule.
         */
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(identityComponent, IdentityComponent.class);
            return new DaggerActivityComponent(this);
        }
    }
}
