/*
 * Gson fills the offers list from the response, leaving it null when that field is absent.
 */
package no.dravanor.loyaltyapp.components.offers.api.rro;

import java.util.List;

/**
 * One page of offers.
 */
public final class OffersRRO {
    private List<OfferRRO> offers;

    public List<OfferRRO> getOffers() {
        return offers;
    }
}
