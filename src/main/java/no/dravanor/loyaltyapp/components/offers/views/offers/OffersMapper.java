/*
 * Stateless RxJava mapping function that reduces a page response to its list of offers; one shared
 * instance serves every call.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import io.reactivex.functions.Function;

import java.util.List;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersRRO;

final class OffersMapper implements Function<OffersRRO, List<OfferRRO>> {
    public static final OffersMapper INSTANCE = new OffersMapper();

    @Override
    public final List<OfferRRO> apply(OffersRRO it) {
        return it.getOffers();
    }

}
