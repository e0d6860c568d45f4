/*
 * Display contract for the offers screen. The implementer shows loading, content and empty states,
 * renders offers and the collections menu, and reflects changes to single offers identified by
 * their integer id.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import java.util.List;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersCollectionRRO;

public interface OffersView {
    void hideProgress();

    void setLoading(boolean loading);

    void hideContent();

    void setRefreshing(boolean refreshing);

    void showOffers(List<OfferRRO> offers, boolean hasCollections);

    void showCollections(List<OffersCollectionRRO> menuCollectionList);

    void showEmptyState();

    void removeOffer(int offerId);

    void updateOffer(int offerId, boolean liked);

    void showDetails(OffersDetails offersDetails);

    void scrollToOffer(int offerId);

    void appendOffers(List<OfferRRO> offers, boolean pendingSelection);

    void selectOffer(Integer id);

    void setOfferLiked(int offerId, boolean liked);
}
