/*
 * Dagger members injector that fills WebActivateActivity's analytics field from a Provider of
 * OfferAnalytics.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import no.dravanor.loyaltyapp.components.offers.tools.OfferAnalytics;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WebActivateActivity_MembersInjector implements MembersInjector<WebActivateActivity> {
	private final Provider<OfferAnalytics> provider;

	public WebActivateActivity_MembersInjector(Provider<OfferAnalytics> provider) {
		this.provider = provider;
	}

	public static MembersInjector<WebActivateActivity> create(Provider<OfferAnalytics> provider) {
		return new WebActivateActivity_MembersInjector(provider);
	}

	@Override
	public void injectMembers(WebActivateActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The provider is asked again on every injection, so whether activities share one
		// OfferAnalytics depends on that provider's scope.
		instance.analytics = provider.get();
	}
}
