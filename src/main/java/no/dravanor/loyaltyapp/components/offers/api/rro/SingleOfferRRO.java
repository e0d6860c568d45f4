package no.dravanor.loyaltyapp.components.offers.api.rro;

/**
 * One offer fetched by its id.
 */
public final class SingleOfferRRO extends OfferRRO {
}
