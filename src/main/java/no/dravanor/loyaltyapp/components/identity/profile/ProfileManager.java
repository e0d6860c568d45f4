package no.dravanor.loyaltyapp.components.identity.profile;

import android.util.Pair;

import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.api.UserApi;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;
import no.dravanor.loyaltyapp.components.identity.interests.InterestsStore;
import no.dravanor.loyaltyapp.components.identity.loader.RxLoader;
import no.dravanor.loyaltyapp.components.identity.mapper.InterestsMapper;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Refreshes the signed-in member's profile from the backend: fetches the member and the member
 * schema and loads the interests from them into the {@link InterestsStore}.
 */
public class ProfileManager extends RxLoader<Pair<Response<UserRRO>, Response<MemberSchemaRRO>>>
        implements ProfileRefreshOperation,
        no.dravanor.loyaltyapp.components.identity.operation.ProfileRefreshOperation {
    private final UserApi userApi;
    private final AuthSession session;
    private final InterestsStore interestsStore;
    private final InterestsMapper interestsMapper;

    public ProfileManager(UserApi userApi, AuthSession session, InterestsStore interestsStore, InterestsMapper interestsMapper) {
        super(Schedulers.io(), AndroidSchedulers.mainThread());
        this.userApi = userApi;
        this.session = session;
        this.interestsStore = interestsStore;
        this.interestsMapper = interestsMapper;
    }

    /** Resolved once the profile is refreshed; an unknown token or any failure is an error. */
    @Override
    public void refresh(ProfileRefreshOperation.Callback callback) {
        getObservable().subscribe(fetched -> {
            Throwable error = load(fetched);
            if (error == null) {
                callback.onResolved();
            } else {
                callback.onError(error);
            }
        }, callback::onError);
    }

    /** Logged out when the backend no longer knows the session's token (401). */
    @Override
    public void refresh(no.dravanor.loyaltyapp.components.identity.operation.ProfileRefreshOperation.Callback callback) {
        getObservable().subscribe(fetched -> {
            Throwable error = load(fetched);
            if (error == null) {
                callback.onRefreshed();
            } else if (fetched.first.code() == 401) {
                callback.onLoggedOut();
            } else {
                callback.onFailure(error);
            }
        }, callback::onFailure);
    }

    /** Loads the interests when both calls succeeded; else returns the failed call as an HttpException. */
    private Throwable load(Pair<Response<UserRRO>, Response<MemberSchemaRRO>> fetched) {
        Response<UserRRO> user = fetched.first;
        Response<MemberSchemaRRO> schema = fetched.second;
        if (!user.isSuccessful()) {
            return new HttpException(user);
        }
        if (!schema.isSuccessful()) {
            return new HttpException(schema);
        }
        interestsStore.loadInterests(schema.body(), user.body().getProfile(), interestsMapper);
        return null;
    }

    @Override
    protected Observable<Pair<Response<UserRRO>, Response<MemberSchemaRRO>>> createCall() {
        return Observable.zip(userApi.getUser(session.getToken()), userApi.getMemberSchema(), Pair::new);
    }
}
