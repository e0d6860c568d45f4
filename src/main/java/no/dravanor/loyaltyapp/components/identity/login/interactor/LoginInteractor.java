package no.dravanor.loyaltyapp.components.identity.login.interactor;

import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.api.UserApi;
import no.dravanor.loyaltyapp.components.identity.api.rro.TokensRRO;
import no.dravanor.loyaltyapp.components.identity.loader.RxLoader;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Signs in with username and password, stores the login in {@link AuthSession} and posts
 * {@link LoggedInEvent}, or {@link FailedEvent} when the backend refuses or cannot be reached.
 */
public class LoginInteractor extends RxLoader<Response<TokensRRO>> {
    private final UserApi userApi;
    private final AuthSession session;
    private final EventBus eventBus;
    /** Set by login() before each call; createCall() reads it. */
    private Credentials credentials;

    public LoginInteractor(UserApi userApi, AuthSession session, EventBus eventBus) {
        super(Schedulers.io(), AndroidSchedulers.mainThread());
        this.userApi = userApi;
        this.session = session;
        this.eventBus = eventBus;
    }

    /**
     * @param afterRegistration true when the member has just registered with these credentials
     */
    public void login(Credentials credentials, boolean afterRegistration) {
        this.credentials = credentials;
        String username = credentials.username;
        getObservable().subscribe(response -> {
            if (response.isSuccessful()) {
                TokensRRO tokens = response.body();
                session.saveEmailLogin(username, tokens.refreshToken, tokens.accessToken, tokens.memberId, tokens.personId);
                eventBus.post(new LoggedInEvent(afterRegistration));
            } else {
                eventBus.post(new FailedEvent(new HttpException(response)));
            }
        }, t -> eventBus.post(new FailedEvent(t)));
    }

    @Override
    protected Observable<Response<TokensRRO>> createCall() {
        return userApi.signIn(credentials.username, credentials.password);
    }

    public static class LoggedInEvent {
        public final boolean afterRegistration;

        public LoggedInEvent(boolean afterRegistration) {
            this.afterRegistration = afterRegistration;
        }
    }

    public static class FailedEvent {
        public final Throwable error;

        public FailedEvent(Throwable error) {
            this.error = error;
        }
    }
}
