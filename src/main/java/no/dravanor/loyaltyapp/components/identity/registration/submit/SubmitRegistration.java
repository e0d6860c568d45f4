/*
 * Sends a registration request built from the inherited credentials, personal details and custom
 * fields, and turns its outcome into either a login or a validation event. createCall supplies the
 * Observable, and execute subscribes to it, handing each response or throwable to the inherited
 * handleResponse and handleError. When the response's error body parses as error-free, onResponse
 * logs the new user in; otherwise it posts ValidationFailed carrying the username, the submitted
 * details and the parsed violations.
 */
package no.dravanor.loyaltyapp.components.identity.registration.submit;

import java.util.HashMap;
import java.util.Set;

import rx.Observable;

import no.dravanor.loyaltyapp.components.identity.api.UserApi;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;
import no.dravanor.loyaltyapp.components.identity.errorparsing.ErrorResponseParser;
import no.dravanor.loyaltyapp.components.identity.login.interactor.LoginInteractor;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileManager;
import no.dravanor.loyaltyapp.components.identity.validation.ValidationError;

import retrofit2.Response;

public class SubmitRegistration extends BaseSubmitRegistration {

    public SubmitRegistration(
            UserApi userApi,
            org.greenrobot.eventbus.EventBus eventBus,
            ErrorResponseParser errorParser,
            LoginInteractor loginInteractor,
            ProfileManager profileManager
    ) {
        super(userApi, eventBus, errorParser, loginInteractor, profileManager);
    }

    @Override
    protected void markComplete(HashMap<String, Object> context) {
        // Ignores the context map and logs in with the same credentials and true argument used
        // after an error-free response.
        loginInteractor.login(credentials, true);
    }

    @Override
    protected void execute(Observable<Response<Void>> call) {
        call.subscribe(response -> handleResponse(response), throwable -> handleError(throwable));
    }

    @Override
    protected void onResponse(final ProfilePersonalDetails details, final Response<Void> response) {
        String body = getErrorBody(response);
        if(errorParser.hasNoErrors(body)) {
            loginInteractor.login(credentials, true);
        } else {
            final Set<ValidationError> violations = errorParser.parseErrors(body);
            eventBus.post(new RegistrationEvent.ValidationFailed(credentials.username, details, violations));
        }
    }

    @Override
    protected Observable<Response<Void>> createCall() {
        return userApi.register(credentials.username, credentials.password, personalDetails, customFields);
    }

}
