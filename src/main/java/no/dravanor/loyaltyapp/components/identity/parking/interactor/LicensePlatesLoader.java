package no.dravanor.loyaltyapp.components.identity.parking.interactor;

import java.util.ArrayList;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.api.UserApi;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserProfileRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;
import no.dravanor.loyaltyapp.components.identity.loader.RxLoader;
import no.dravanor.loyaltyapp.components.identity.operation.ProfileRefreshOperation;
import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileFetchResult;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the user's license plates from the user profile.
 */
public class LicensePlatesLoader extends RxLoader<ProfileFetchResult.ProfileFetchPair> implements LicensePlatesInteractor {

    private LicensePlatesCallback callback;
    private AuthSession session;
    private ProfileRefreshOperation refreshOperation;
    private UserApi api;


    public LicensePlatesLoader(AuthSession session, ProfileRefreshOperation refreshOperation, UserApi api) {
        super(Schedulers.io(), AndroidSchedulers.mainThread());
        this.session = session;
        this.api = api;
        this.refreshOperation = refreshOperation;
    }


    /**
     * Subscribes to the observable with the profile and error handlers.
     */
    private void subscribeTo(Observable<ProfileFetchResult.ProfileFetchPair> observable) {
        observable.subscribe(ProfileResultAction.of(this), ErrorAction.of( this));
    }


    /**
     * Reports the failure to the callback.
     *
     * @param error Error {@link Throwable}.
     */
    void onError( Throwable error) {
            // Set by fetchLicensePlates, which always runs before any subscription can report.
            callback.onFailed();

    }

    /**
     * Delivers result to the callback or refreshes the profile.
     * Code 460 on either response triggers a profile refresh.
     *
     * @param response The responses of the server calls.
     */
    void handleProfile( ProfileFetchResult.ProfileFetchPair response) {
        Response<UserRRO> user = response.user;
        Response<MemberSchemaRRO> memberSchema = response.memberSchema;
        // Plates are delivered only when both calls succeed.
        if (user.isSuccessful() && memberSchema.isSuccessful()) {
            deliverLicensePlates(user, memberSchema);
        } else if (user.code() == 460 || memberSchema.code() == 460) {
            refreshProfile();
        } else {
            callback.onFailed();
        }
    }

    /**
     * Delivers the license plates from the user profile to the callback.
     *
     * @param user The {@link UserRRO} server call response.
     * @param memberSchema The {@link MemberSchemaRRO} call response.
     */
    private void deliverLicensePlates(Response<UserRRO> user, Response<MemberSchemaRRO> memberSchema) {
        List<String> licensePlates;
        UserProfileRRO profile = user.body().getProfile();
        // A new list, so the callback never holds the profile's own list.
        licensePlates =  new ArrayList();



        Object licensePlateProperty = profile.getProperties().get("license_plate");

        // A missing property delivers an empty list, which the presenter shows as EMPTY.
        if (licensePlateProperty!= null) {
            // Unchecked cast; a value that is not a List throws ClassCastException.
            licensePlates.addAll((List<String>) licensePlateProperty);
        }
        
        callback.onLoaded(licensePlates);
    }

    private void refreshProfile() {
        refreshOperation.refresh(new ProfileRefreshOperation.Callback() {

            @Override
            public void onRefreshed() {
                // Fetches again through the same handlers, with the same callback.
                subscribeTo( getObservable());
            }

            @Override
            public void onLoggedOut() {

                callback.onLoggedOut();
            }

            @Override
            public void onFailure(Throwable error) {

                onError(error);
            }
        });
    }

    @Override
    public void fetchLicensePlates(LicensePlatesCallback callback) {
        // Replaces any earlier callback. Results still pending from an earlier fetch go to this
        // one.
        this.callback = callback;
        subscribeTo(getObservable());
    }


    @Override
    protected Observable<ProfileFetchResult.ProfileFetchPair> createCall() {
        // The token is read from the session each time this is called.
        return Observable.zip(api.getUser(session.getToken()), api.getMemberSchema(), ProfileZipFunction.instance());
    }
}
