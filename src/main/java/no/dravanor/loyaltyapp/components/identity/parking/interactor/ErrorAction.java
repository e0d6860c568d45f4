/*
 * Adapts an RxJava error handler to LicensePlatesLoader: call casts the received object to
 * Throwable and passes it to the loader's onError, which reports failure.
 */
package no.dravanor.loyaltyapp.components.identity.parking.interactor;

import rx.functions.Action1;

final class ErrorAction implements Action1 {

    private final LicensePlatesLoader loader;

    private ErrorAction(LicensePlatesLoader loader) {
        this.loader = loader;
    }

    public static Action1 of(LicensePlatesLoader loader) {
        return new ErrorAction(loader);
    }

    @Override
    public void call(Object error) {
        loader.onError((Throwable) error);
    }
}
