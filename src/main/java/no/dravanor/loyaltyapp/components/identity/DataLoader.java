/*
 * Declares a loader of T results, with default or given LoadOptions.
 */
package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.components.identity.loading.LoadOptions;

public interface DataLoader<T> {

    LoadResult<T> load();

    LoadResult<T> loadWith(LoadOptions options);

}
