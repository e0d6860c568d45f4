package no.dravanor.loyaltyapp.components.identity.parking.interactor;

import rx.functions.Action1;

/**
 * Casts the raw error value to Throwable and forwards it to the loader's onError.
 */
final class ErrorAction implements Action1 {

    private final LicensePlatesLoader presenter;

    private ErrorAction(LicensePlatesLoader presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(LicensePlatesLoader presenter) {
        return new ErrorAction(presenter);
    }

    @Override
    public void call(Object error) {
        presenter.onError((Throwable) error);
    }
}
