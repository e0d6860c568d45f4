package no.dravanor.loyaltyapp.components.identity;

/**
 * Gives the drawable id of the icon shown beside a profile field.
 */
public interface IconResolver {
    int iconFor(String name);
}
