/*
 * Base for registration submits: inputs are kept in fields, RxLoader builds the call on the io
 * scheduler and delivers on the main thread, and each subclass decides through execute how to
 * subscribe and through onResponse what to do with an answer.
 */
package no.dravanor.loyaltyapp.components.identity.registration.submit;

import java.io.IOException;
import java.util.HashMap;

import no.dravanor.loyaltyapp.components.identity.api.UserApi;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;
import no.dravanor.loyaltyapp.components.identity.errorparsing.ErrorResponseParser;
import no.dravanor.loyaltyapp.components.identity.loader.RxLoader;
import no.dravanor.loyaltyapp.components.identity.login.interactor.Credentials;
import no.dravanor.loyaltyapp.components.identity.login.interactor.LoginInteractor;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds what a registration submit sends and runs it: {@link #submit} sets the credentials,
 * personal details and custom fields, then executes the call built by createCall(). A success or
 * a field-error answer (422) goes to onResponse; anything else to handleError.
 */
public abstract class BaseSubmitRegistration extends RxLoader<Response<Void>> {
    protected final UserApi userApi;
    protected final EventBus eventBus;
    protected final ErrorResponseParser errorParser;
    protected final LoginInteractor loginInteractor;

    /**
     * Overwritten by each submit(); handleResponse hands on the personalDetails of the latest one.
     */
    protected Credentials credentials;
    protected ProfilePersonalDetails personalDetails;
    protected HashMap<String, Object> customFields;

    protected BaseSubmitRegistration(UserApi userApi, EventBus eventBus, ErrorResponseParser errorParser,
                                     LoginInteractor loginInteractor, ProfileManager profileManager) {
        super(Schedulers.io(), AndroidSchedulers.mainThread());
        this.userApi = userApi;
        this.eventBus = eventBus;
        this.errorParser = errorParser;
        this.loginInteractor = loginInteractor;
    }

    /**
     * The fields must be set before getObservable(), which calls createCall() at once and so reads
     * them then.
     */
    public void submit(Credentials credentials, ProfilePersonalDetails personalDetails, HashMap<String, Object> customFields) {
        this.credentials = credentials;
        this.personalDetails = personalDetails;
        this.customFields = customFields;
        execute(getObservable());
    }

    protected abstract void markComplete(HashMap<String, Object> context);

    protected abstract void execute(Observable<Response<Void>> call);

    protected abstract void onResponse(ProfilePersonalDetails details, Response<Void> response);

    protected void handleResponse(Response<Void> response) {
        // A 422 goes on with the success case so onResponse can read its field errors; e.g. 201
        // and 422 reach onResponse, while 500 goes to handleError as an HttpException of that
        // response.
        if (response.isSuccessful() || response.code() == 422) {
            onResponse(personalDetails, response);
        } else {
            handleError(new HttpException(response));
        }
    }

    /**
     * Not final, so a subclass may react otherwise; by default each failure posts one Failed
     * event.
     */
    protected void handleError(Throwable throwable) {
        eventBus.post(new RegistrationEvent.Failed(throwable));
    }

    /** The body of an unsuccessful response; null for a successful one or an unreadable body. */
    protected String getErrorBody(Response<Void> response) {
        try {
            // errorBody() is null for a successful response, giving null; the body's stream can be
            // read only once, so call this once per response and keep the string.
            return response.errorBody() == null ? null : response.errorBody().string();
        } catch (IOException e) {
            // A read failure yields null, which ErrorResponseParser.parseErrors treats as no
            // errors.
            return null;
        }
    }
}
