/*
 * Runs OffersListManager against a StandInServer seeded with five offers, served two per page, and
 * three collections; a fresh server and manager are made before each test and the server is closed
 * after it. The manager reads its filter choices from a FiltersManager subclass that also records
 * each translations map it is handed. The tests check filtered paging, cache replacement on page
 * one, edits to cached offers and when collections are fetched again.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import no.dravanor.loyaltyapp.components.offers.api.interactors.GetOffersInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.GetOffersMetadataInteractor;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersCollectionRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersMetaDataRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.SingleOfferRRO;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FilterType;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubs.StandInServer;

public class OffersListManagerTest {
    private StandInServer server;
    private OffersListManager manager;
    private final List<Map<String, String>> handedTranslations = new ArrayList<>();
    /**
     * Each setMetadata call adds its translations map here, so the list size counts how often
     * metadata reached the filters.
     */
    private final FiltersManager filters = new FiltersManager() {
        @Override
        public void setMetadata(OffersMetaDataRRO metadata, Map<String, String> translations) {
            super.setMetadata(metadata, translations);
            handedTranslations.add(translations);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        manager = new OffersListManager(new GetOffersMetadataInteractor(server.baseUrl()),
                new GetOffersInteractor(server.baseUrl()), filters);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static List<Integer> ids(List<? extends OfferRRO> offers) {
        List<Integer> ids = new ArrayList<>();
        offers.forEach(offer -> ids.add(offer.getId()));
        return ids;
    }

    @Test
    public void loadsFilteredPagesFirstPageReplacingAndEditsCachedOffers() {
        // Only offers 1, 3 and 5 carry the food tag, so with two per page, page 1 gives [1, 3] and
        // page 2 gives [5].
        filters.setFilters(FilterType.TAGS, List.of("food"));
        assertEquals(List.of(1, 3), ids(manager.loadOffers(1).blockingGet()));
        assertEquals(List.of(5), ids(manager.loadOffers(2).blockingGet()));
        // Offer 1 is still found after page 2 loaded, so later pages add to the cache instead of
        // replacing it.
        assertEquals(1, manager.findOffer(1).getId());

        SingleOfferRRO single = manager.loadOffer(3).blockingGet();
        // replaceOffer puts the fetched object into the cache and setOfferLiked changes that same
        // object, as assertSame and its serialized liked field show.
        manager.replaceOffer(single);
        manager.setOfferLiked(3, true);
        assertSame(single, manager.findOffer(3));
        assertTrue(new Gson().toJsonTree(single).getAsJsonObject().get("liked").getAsBoolean());
    }

    @Test
    public void pageOneReplacesTheCache() {
        filters.setFilters(FilterType.SHOPS, List.of("diner"));
        manager.loadOffers(1).blockingGet();
        // "diner" gave offers 3 and 5; reloading page 1 for "toys" leaves only offer 4 and offer 3
        // is gone, so page one replaces the cache.
        filters.setFilters(FilterType.SHOPS, List.of("toys"));
        assertEquals(List.of(4), ids(manager.loadOffers(1).blockingGet()));
        assertNull(manager.findOffer(3));
    }

    @Test
    public void collectionsAreFetchedOnceThenServedFromCacheUntilUpdate() {
        // The first call fetches three collections, 45 activated seconds and the translations.
        List<OffersCollectionRRO> fetched = manager.loadCollections(false).blockingGet();
        assertEquals(3, fetched.size());
        assertEquals(45, manager.getActivatedSeconds());
        assertEquals("Food and drink", handedTranslations.get(0).get("food"));

        // Without the update flag the cached list itself is returned and the filters get no new
        // metadata.
        assertSame(manager.getCollections(), manager.loadCollections(false).blockingGet());
        assertEquals(1, handedTranslations.size());

        assertNotSame(manager.getCollections(), manager.loadCollections(true).blockingGet());
        assertEquals(2, handedTranslations.size());
        assertEquals(3, manager.getCollections().size());

        // After clear there are no collections and activated seconds read 30, not the 45 loaded.
        manager.clear();
        assertFalse(manager.hasCollections());
        assertEquals(30, manager.getActivatedSeconds());
    }
}
