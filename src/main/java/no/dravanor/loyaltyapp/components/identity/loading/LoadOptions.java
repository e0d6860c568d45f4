package no.dravanor.loyaltyapp.components.identity.loading;

/**
 * Options a DataLoader loads with.
 */
public class LoadOptions {
}
