package no.dravanor.loyaltyapp.components.identity.api;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.api.rro.ProfileInterests;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;
import no.dravanor.loyaltyapp.components.identity.api.rro.TokensRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The loyalty backend's member endpoints. Calls run when subscribed, on the subscribing thread.
 */
public interface UserApi {

    /** The member the access token belongs to; 401 when the token is unknown. */
    @GET("members/me")
    Observable<Response<UserRRO>> getUser(@Header("X-Access-Token") String token);

    @GET("member_schema")
    Observable<Response<MemberSchemaRRO>> getMemberSchema();

    /** 400 for a malformed request, 460 when a value is not among the schema's current options. */
    @PUT("members/{id}/interests")
    Observable<Response<Void>> updateInterests(@Path("id") int userId, @Body ProfileInterests interests);

    /**
     * Stores the values of one of the member's profile properties; 401 when the access token is
     * not that member's, 460 for a property or value the schema does not have.
     */
    @PUT("members/{id}/properties/{name}")
    Observable<Response<Void>> updateProfileProperty(@Header("X-Access-Token") String token, @Path("id") int userId,
                                                     @Path("name") String name, @Body List<String> values);

    /** 422 with {"errors":[{"field","message"}]} for the fields it rejects. */
    @Multipart
    @POST("members")
    Observable<Response<Void>> register(@Part("username") String username, @Part("password") String password,
                                        @Part("personal_details") ProfilePersonalDetails personalDetails,
                                        @Part("custom_fields") HashMap<String, Object> customFields);

    /** Signs in with username and password; 401 when they do not match. */
    @FormUrlEncoded
    @POST("token")
    Observable<Response<TokensRRO>> signIn(@Field("username") String username, @Field("password") String password);

    /** The API at the backend address set for this app ({@link Backend#url(Context)}). */
    static UserApi create(Context context) {
        return new Retrofit.Builder()
                .baseUrl(Backend.url(context))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(UserApi.class);
    }
}
