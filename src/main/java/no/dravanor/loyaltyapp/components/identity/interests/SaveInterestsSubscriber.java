/*
 * Sends the member's interests to the server through UserApi and turns the HTTP outcome into a
 * store update or an EventBus event. save records the interests, which createCall reads together
 * with the user id when the request is built. execute subscribes and routes each response to
 * handleResponse. A 460 status starts a profile refresh, and its callback posts an event or sends
 * the request again.
 */
package no.dravanor.loyaltyapp.components.identity.interests;

import no.dravanor.loyaltyapp.components.identity.api.UserApi;
import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileRefreshOperation;
import no.dravanor.loyaltyapp.components.identity.loader.RxLoader;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfileInterests;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * Subscriber sending a {@link ProfileInterests} object with {@link UserApi}
 * <p>
 * Response is handled by:
 * <ul>
 * <li>storing the interests in {@link InterestsStore} on success</li>
 * <li>{@link SaveInterests.InvalidRequestEvent} notifying of a bad request</li>
 * <li>{@link SaveInterests.ErrorEvent} notifying of any other error</li>
 * <li>on a conflict, refreshing the profile, then {@link SaveInterests.ConflictResolvedEvent} when it is resolved,
 * {@link SaveInterests.ErrorEvent} when it fails, or sending the interests again when a retry is requested</li>
 * </ul>
 */
public class SaveInterestsSubscriber extends RxLoader<Response<Void>> implements SaveInterests {
    private UserApi profileApi;
    private AuthSession profileStore;
    private EventBus eventBus;

    private InterestsStore interestsStore;
    private ProfileRefreshOperation conflictHandler;
    /**
     * Last interests passed to save; createCall reads it, and a retry after a conflict resends
     * whatever it holds at that moment.
     */
    private ProfileInterests interests;

    public SaveInterestsSubscriber(UserApi profileApi, AuthSession profileStore, EventBus eventBus,
                                   InterestsStore interestsStore, ProfileRefreshOperation conflictHandler) {
        super(rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());

        this.profileApi = profileApi;
        this.profileStore = profileStore;
        this.eventBus = eventBus;

        this.interestsStore = interestsStore;
        this.conflictHandler = conflictHandler;
    }

    private void
    postError(Throwable t) {
        eventBus.post(new ErrorEvent(t));
    }

    private void
    execute(rx.Observable<Response<Void>> call) {
        // Captured now, so a success stores exactly what this request carried even if save is
        // called again before the response arrives.
        ProfileInterests sent = interests;
        // Failures that produce no response, such as network errors, go straight to ErrorEvent.
        call.subscribe(
                response -> handleResponse(response, sent),
                this::postError);
    }

    private void
    handleResponse(Response<Void> response, ProfileInterests sent) {
        // Any 2xx counts as success; for example a 500 matches neither 460 nor 400 and becomes an
        // ErrorEvent wrapping HttpException.
        if (response.isSuccessful()) {
            saveInterests(sent);
        } else if (response.code() == 460) {
            handleConflict();
        } else if (response.code() == 400) {
            postInvalidRequest();
        } else {
            postError(new HttpException(response));
        }
    }

    private void
    saveInterests(ProfileInterests interests) {
        interestsStore.updateInterests(interests);
    }

    private void
    postInvalidRequest() {
        eventBus.post(new InvalidRequestEvent());
    }

    private void
    handleConflict() {
        conflictHandler.refresh(new ProfileRefreshOperation.Callback() {
            @Override
            public void
            onResolved() {
                eventBus.post(new ConflictResolvedEvent());
            }

            @Override
            public void
            onError(Throwable t) {
                postError(t);
            }

            @Override
            public void
            onRetry() {
                // Builds a new call from the current interests field and user id, and its response
                // is handled like a fresh save.
                execute(getObservable());
            }
        });
    }

    @Override
    public void
    save(ProfileInterests interests) {
        this.interests = interests;
        execute(getObservable());
    }

    @Override
    protected rx.Observable<Response<Void>>
    createCall() {
        // The user id is read from AuthSession each time a call is built.
        return profileApi.updateInterests(
                profileStore.getUserId(), interests
        );
    }
}
