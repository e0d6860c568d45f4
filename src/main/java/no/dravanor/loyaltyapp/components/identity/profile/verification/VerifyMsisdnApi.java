package no.dravanor.loyaltyapp.components.identity.profile.verification;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The backend's phone number verification: body {"msisdn", "token"}, signed in by the member's
 * access token.
 */
interface VerifyMsisdnApi {
    @POST("msisdn/verify")
    Call<Void> verify(@Header("Authorization") String authorization, @Body Map<String, String> body);
}
