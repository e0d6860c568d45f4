package no.dravanor.loyaltyapp.components.offers.api.rro;

/**
 * An event on one offer, e.g. a click, kept by OfferPreferences.
 */
public final class OfferEventRRO {
    private final int offerId;

    public OfferEventRRO(int offerId) {
        this.offerId = offerId;
    }

    public int getOfferId() {
        return offerId;
    }
}
