/*
 * Builds its own OffersApi from the base URL and passes the metadata request through, so the
 * collections and translations arrive decoded together as one OffersMetadata.
 */
package no.dravanor.loyaltyapp.components.offers.api.interactors;

import io.reactivex.Single;
import no.dravanor.loyaltyapp.components.offers.api.OffersApi;

/**
 * Fetches the offers' metadata together with the filter translations.
 */
public final class GetOffersMetadataInteractor {
    private final OffersApi api;

    public GetOffersMetadataInteractor(String baseUrl) {
        this.api = OffersApi.create(baseUrl);
    }

    public Single<OffersMetadata> getMetadata() {
        return api.getMetadata();
    }
}
