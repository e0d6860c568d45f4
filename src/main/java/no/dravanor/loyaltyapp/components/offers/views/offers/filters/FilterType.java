package no.dravanor.loyaltyapp.components.offers.views.offers.filters;

/**
 * The kinds of filter the offers can be narrowed by.
 */
public enum FilterType {
    TAGS,
    SHOPS
}
