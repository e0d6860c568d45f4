/*
 * Members injector for VerifyMsisdnLinkActivity: it holds one provider for each of the activity's
 * two public dependencies and, in injectMembers, assigns each field from its provider's get().
 * create is a static factory that does the same as the constructor.
 */
package no.dravanor.loyaltyapp.components.identity.states;

import no.dravanor.loyaltyapp.components.identity.LauncherNavigator;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationIntentInterceptor;

public final class VerifyMsisdnLinkActivityInjector implements dagger.MembersInjector<VerifyMsisdnLinkActivity> {
    private final javax.inject.Provider<LauncherNavigator> launcherNavigatorProvider;
    private final javax.inject.Provider<PostAuthenticationIntentInterceptor> postAuthenticationIntentInterceptorProvider;

    public VerifyMsisdnLinkActivityInjector(javax.inject.Provider<LauncherNavigator> launcherNavigatorProvider, javax.inject.Provider<PostAuthenticationIntentInterceptor> postAuthenticationIntentInterceptorProvider) {
        this.launcherNavigatorProvider = launcherNavigatorProvider;
        this.postAuthenticationIntentInterceptorProvider = postAuthenticationIntentInterceptorProvider;
    }

    public static dagger.MembersInjector<VerifyMsisdnLinkActivity> create(javax.inject.Provider<LauncherNavigator> launcherNavigatorProvider, javax.inject.Provider<PostAuthenticationIntentInterceptor> postAuthenticationIntentInterceptorProvider) {
        return new VerifyMsisdnLinkActivityInjector(launcherNavigatorProvider, postAuthenticationIntentInterceptorProvider);
    }

    @Override
    public void injectMembers(VerifyMsisdnLinkActivity instance) {
        // A null activity is rejected with a NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called anew on each injection, so whether the activity receives a shared or
            // a fresh object depends on how each provider is bound.
            instance.launcherNavigator = this.launcherNavigatorProvider.get();
            instance.postAuthenticationIntentInterceptor = this.postAuthenticationIntentInterceptorProvider.get();
        }
    }
}
