package no.dravanor.loyaltyapp.components.identity.profile.interactor;

import java.util.ArrayList;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.api.UserApi;
import no.dravanor.loyaltyapp.components.identity.loader.RxLoader;
import no.dravanor.loyaltyapp.components.identity.profile.properties.ProfileProperty;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stores one profile property of the signed-in member (the names of the given properties as its
 * values) and posts the outcome: {@link SavedEvent}, {@link LoggedOutEvent} when the backend no
 * longer knows the session (401), {@link FailedEvent} when it refuses the update, or
 * {@link ErrorEvent} when the call does not complete.
 */
public class ProfileUpdateInteractor extends RxLoader<Response<Void>> {
    private final UserApi userApi;
    private final AuthSession session;
    private final EventBus eventBus;
    /** Set by update() before each call; createCall() reads them. */
    private String name;
    private List<String> values;

    public ProfileUpdateInteractor(UserApi userApi, AuthSession session, EventBus eventBus) {
        super(Schedulers.io(), AndroidSchedulers.mainThread());
        this.userApi = userApi;
        this.session = session;
        this.eventBus = eventBus;
    }

    public void update(String name, List<ProfileProperty> properties) {
        List<String> values = new ArrayList<>();
        for (ProfileProperty property : properties) {
            values.add(property.getName());
        }
        this.name = name;
        this.values = values;
        getObservable().subscribe(response -> {
            if (response.isSuccessful()) {
                eventBus.post(new SavedEvent());
            } else if (response.code() == 401) {
                eventBus.post(new LoggedOutEvent());
            } else {
                eventBus.post(new FailedEvent());
            }
        }, t -> eventBus.post(new ErrorEvent()));
    }

    @Override
    protected Observable<Response<Void>> createCall() {
        return userApi.updateProfileProperty(session.getToken(), session.getUserId(), name, values);
    }

    public static class SavedEvent {
    }

    public static class FailedEvent {
    }

    public static class ErrorEvent {
    }

    public static class LoggedOutEvent {
    }
}
