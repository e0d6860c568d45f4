package no.dravanor.loyaltyapp.components.identity.loader;

import rx.Observable;
import rx.Scheduler;

/**
 * Builds a call with {@link #createCall()} and runs it on subscribeOn, delivering on observeOn.
 */
public abstract class RxLoader<T> {
    private final Scheduler subscribeOn;
    private final Scheduler observeOn;

    protected RxLoader(Scheduler subscribeOn, Scheduler observeOn) {
        this.subscribeOn = subscribeOn;
        this.observeOn = observeOn;
    }

    /** A new call each time, built when this is called. */
    public Observable<T> getObservable() {
        return createCall().subscribeOn(subscribeOn).observeOn(observeOn);
    }

    protected abstract Observable<T> createCall();
}
