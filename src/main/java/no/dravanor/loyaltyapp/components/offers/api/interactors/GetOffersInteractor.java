/*
 * Builds its own OffersApi from the base URL and turns the caller's filter map into the tags and
 * shops query lists of each page request.
 */
package no.dravanor.loyaltyapp.components.offers.api.interactors;

import io.reactivex.Single;
import java.util.List;
import java.util.Map;
import no.dravanor.loyaltyapp.components.offers.api.OffersApi;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.SingleOfferRRO;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FilterType;

/**
 * Fetches offer pages, filtered by the selected tags and shops, and single offers.
 */
public final class GetOffersInteractor {
    private final OffersApi api;

    public GetOffersInteractor(String baseUrl) {
        this.api = OffersApi.create(baseUrl);
    }

    public Single<OffersRRO> getOffers(int page, Map<FilterType, List<String>> selectedFilters) {
        // A type missing from the map gives null, which leaves that query parameter out, so an
        // empty map fetches the unfiltered page.
        return api.getOffers(page, selectedFilters.get(FilterType.TAGS), selectedFilters.get(FilterType.SHOPS));
    }

    public Single<SingleOfferRRO> getOffer(int id) {
        return api.getOffer(id);
    }
}
