package no.dravanor.loyaltyapp.components.identity;

/**
 * What a DataLoader loaded.
 */
public class LoadResult<T> {
}
