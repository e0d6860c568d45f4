/*
 * Stateless RxJava mapping function that reduces a loaded offers metadata response to its list of
 * collections.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import io.reactivex.functions.Function;

import java.util.List;

import no.dravanor.loyaltyapp.components.offers.api.interactors.OffersMetadata;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersCollectionRRO;

final class CollectionsMapper implements Function<OffersMetadata, List<OffersCollectionRRO>> {
    /**
     * One shared instance is enough because the mapper keeps no state.
     */
    public static final CollectionsMapper INSTANCE = new CollectionsMapper();

    @Override
    public final List<OffersCollectionRRO> apply(OffersMetadata it) {
        return it.getMetadata().getCollections();
    }

}
