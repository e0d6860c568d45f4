package no.dravanor.loyaltyapp.components.identity.parking.interactor;

import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileFetchResult;

import rx.functions.Action1;

/**
 * Casts each raw value to ProfileFetchPair, so the observable may emit only that type.
 */
final class ProfileResultAction implements Action1 {

    private final LicensePlatesLoader presenter;

    private ProfileResultAction(LicensePlatesLoader presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(LicensePlatesLoader presenter) {
        return new ProfileResultAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.handleProfile((ProfileFetchResult.ProfileFetchPair) object);
    }
}
