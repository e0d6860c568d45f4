package no.dravanor.loyaltyapp.components.offers.views.offers;

/**
 * What the offers screen shows in its details view.
 */
public final class OffersDetails {
}
