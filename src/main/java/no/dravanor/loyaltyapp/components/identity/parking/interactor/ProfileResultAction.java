/*
 * RxJava success handler for LicensePlatesLoader: call casts each emitted object to a
 * ProfileFetchPair and hands it to handleProfile, which delivers plates, refreshes the profile or
 * reports failure.
 */
package no.dravanor.loyaltyapp.components.identity.parking.interactor;

import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileFetchResult;

import rx.functions.Action1;

final class ProfileResultAction implements Action1 {

    private final LicensePlatesLoader loader;

    private ProfileResultAction(LicensePlatesLoader loader) {
        this.loader = loader;
    }

    public static Action1 of(LicensePlatesLoader loader) {
        return new ProfileResultAction(loader);
    }

    @Override
    public void call(Object object) {
        loader.handleProfile((ProfileFetchResult.ProfileFetchPair) object);
    }
}
