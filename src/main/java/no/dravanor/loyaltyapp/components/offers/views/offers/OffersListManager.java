/*
 * Holds the in-memory state of the offers screen: the offers loaded page by page, the collections
 * from metadata, and the activated-seconds value. It wraps the interactors' Singles so that each
 * successful load updates that state as a side effect. Collections are fetched once and reused
 * until a refresh is requested, and each metadata fetch also hands the metadata and translations
 * to the filters manager. Offer pages are requested with the filters manager's current selection.
 * The lookup and update methods only see offers that have already been loaded.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import no.dravanor.loyaltyapp.components.offers.api.interactors.GetOffersInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.GetOffersMetadataInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.OffersMetadata;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersCollectionRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersMetaDataRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.SingleOfferRRO;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersManager;

public final class OffersListManager {
    private final GetOffersInteractor offersInteractor;
    private final GetOffersMetadataInteractor metadataInteractor;
    private final FiltersManager filtersManager;

    /**
     * Mutated in place by loadOffers, clear and the update methods; its order matches the order of
     * the loaded pages.
     */
    private List<OfferRRO> offers = new ArrayList<>();
    /**
     * getCollections and the cached branch of loadCollections return this same instance, so a
     * later clear or addAll also changes what callers are holding.
     */
    private final List<OffersCollectionRRO> collections = new ArrayList<>();

    /**
     * Default used until metadata supplies a value; clear restores it.
     */
    private int activatedSeconds = 30;

    public OffersListManager(GetOffersMetadataInteractor getOffersMetadataInteractor,
                             GetOffersInteractor getOffersInteractor,
                             FiltersManager filtersManager) {

        this.metadataInteractor = getOffersMetadataInteractor;
        this.offersInteractor = getOffersInteractor;
        this.filtersManager = filtersManager;
    }

    /**
     * Appends rather than replaces. It is reached only after loadCollections found the list empty,
     * so the list ends up holding exactly the fetched collections.
     */
    private final void applyMetadata(OffersMetaDataRRO metaData) {
        collections.addAll(metaData.getCollections());
        activatedSeconds = metaData.getActivated_seconds_time();
    }

    public final Single<SingleOfferRRO> loadOffer(int offerId) {
        return offersInteractor.getOffer(offerId);
    }

    /**
     * Passing true empties the cache and forces a metadata fetch. The fetched branch emits the
     * list from the response through CollectionsMapper, while the cached branch emits the stored
     * list.
     */
    public final Single<List<OffersCollectionRRO>> loadCollections(boolean updateCollections) {
        Single<List<OffersCollectionRRO>> collectionsSingle;
        if (updateCollections) {
            collections.clear();
        }
        if (collections.isEmpty()) {
            collectionsSingle = metadataInteractor.getMetadata()
                    .doOnSuccess(new Consumer<OffersMetadata>() {
                        @Override
                        public final void accept(OffersMetadata it) {
                            applyMetadata(it.getMetadata());
                            // The filters manager receives the metadata again on every fetch,
                            // including each refresh.
                            filtersManager.setMetadata(it.getMetadata(), it.getTranslations());
                        }
                    }).map(CollectionsMapper.INSTANCE);
        } else {
            // No request is made; the Single emits immediately.
            collectionsSingle = Single.just(collections);
        }
        return collectionsSingle;
    }

    public final void clear() {
        offers.clear();
        collections.clear();

        activatedSeconds = 30;
    }

    /**
     * Linear search for the first offer with this id; index ends at -1 when none matches, and then
     * nothing changes.
     */
    public final void setOfferLiked(int offerId, boolean liked) {
        Iterator<OfferRRO> iterator = offers.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (iterator.next().getId() == offerId) {
                break;
            }
            index++;
        }
        if (index > -1) {
            offers.get(index)
                    .setLiked(liked);
        }
    }

    /**
     * The replacement is matched by id and put at the same index. An offer whose id is not loaded
     * is dropped, not appended.
     */
    public final void replaceOffer(OfferRRO offerRRO) {
        Iterator<OfferRRO> iterator = offers.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (iterator.next().getId() == offerRRO.getId()) {
                break;
            }
            index++;
        }
        if (index > -1) {
            offers.set(index, offerRRO);
        }
    }

    public final int getActivatedSeconds() {
        return activatedSeconds;
    }

    /**
     * Returns null when no loaded offer has this id; the first match wins if ids repeat.
     */
    public final OfferRRO findOffer(int offerId) {
        Object obj;
        Iterator it = offers.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((OfferRRO) obj).getId() == offerId) {
                break;
            }

        }
        return (OfferRRO) obj;
    }

    /**
     * State changes only on success, so a failed request leaves the loaded offers untouched. Pages
     * after 1 are appended without checking for duplicate ids.
     */
    public final Single<List<OfferRRO>> loadOffers(int page) {
        return offersInteractor.getOffers(page, filtersManager.getSelectedFilters())
                .map(OffersMapper.INSTANCE)
                .doOnSuccess(new Consumer<List<OfferRRO>>() {
                    @Override
                    public final void accept(List<OfferRRO> it) {
                        // The first page replaces the list, later pages are appended
                        if (page == 1) {
                            offers.clear();
                        }

                        offers.addAll(it);
                    }
                });
    }

    public final List<OffersCollectionRRO> getCollections() {
        return collections;
    }

    public final boolean hasCollections() {
        return !collections.isEmpty();
    }
}
