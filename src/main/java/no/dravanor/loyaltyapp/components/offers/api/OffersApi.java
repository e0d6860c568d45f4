/*
 * Declares the offers HTTP calls as Retrofit methods, each returning an RxJava Single that emits
 * the Gson-parsed body once or an error, and builds an implementation of them from a base URL.
 */
package no.dravanor.loyaltyapp.components.offers.api;

import io.reactivex.Single;
import java.util.List;
import no.dravanor.loyaltyapp.components.offers.api.interactors.OffersMetadata;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.SingleOfferRRO;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The loyalty backend's offers endpoints. A null filter list leaves that filter out.
 */
public interface OffersApi {
    /**
     * A list filter goes out as one repeated query parameter per value, so tags [food, kids] on
     * page 1 gives ?page=1&tags=food&tags=kids.
     */
    @GET("offers")
    Single<OffersRRO> getOffers(@Query("page") int page, @Query("tags") List<String> tags, @Query("shops") List<String> shops);

    @GET("offers/{id}")
    Single<SingleOfferRRO> getOffer(@Path("id") int id);

    @GET("offers/metadata")
    Single<OffersMetadata> getMetadata();

    /** baseUrl ends in '/'. */
    static OffersApi create(String baseUrl) {
        // Relative paths such as "offers" resolve against baseUrl, and Retrofit rejects a baseUrl
        // without a trailing slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(OffersApi.class);
    }
}
