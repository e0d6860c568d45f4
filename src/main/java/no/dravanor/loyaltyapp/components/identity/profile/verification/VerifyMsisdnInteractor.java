/*
 * Posts a phone number and a verification token to msisdn/verify, authorized by the session's
 * access token, and reports the outcome to a VerifyMsisdnCallback once the asynchronous call ends.
 */
package no.dravanor.loyaltyapp.components.identity.profile.verification;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import no.dravanor.loyaltyapp.components.identity.AuthSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Verifies the member's phone number with the token of a verification link. A 401 answer means
 * the member's session has ended; any other failure is an error.
 */
public class VerifyMsisdnInteractor {
    private final VerifyMsisdnApi api;
    private final AuthSession session;

    @Inject
    public VerifyMsisdnInteractor(Retrofit retrofit, AuthSession session) {
        // The Retrofit proxy is built once here and reused for every verify call.
        this.api = retrofit.create(VerifyMsisdnApi.class);
        this.session = session;
    }

    public void verify(String msisdn, String token, final VerifyMsisdnCallback callback) {
        Map<String, String> body = new HashMap<>();
        body.put("msisdn", msisdn);
        body.put("token", token);
        String accessToken = session.getToken();
        // Without a stored token the header value is null, which Retrofit leaves out of the
        // request rather than sending "Bearer null".
        api.verify(accessToken == null ? null : "Bearer " + accessToken, body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callback.onVerified();
                } else if (response.code() == 401) {
                    callback.onLogoutRequired();
                } else {
                    callback.onError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Reached when no HTTP answer arrives, such as a network failure or an unreadable
                // response.
                callback.onError(t);
            }
        });
    }
}
