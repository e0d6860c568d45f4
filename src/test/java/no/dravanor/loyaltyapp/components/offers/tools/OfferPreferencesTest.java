/*
 * Checks that OfferPreferences keeps clicked offers, grid size and the liked filter across
 * instances made from the same application. It reads the defaults first (no clicked offers, grid
 * size 2, filter off), writes new values through one instance and reads them back through a
 * second.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferEventRRO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfferPreferencesTest {

    @Test
    public void keepsClickedOffersGridSizeAndLikedFilter() {
        OfferPreferences prefs = new OfferPreferences(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getClickedOffers().isEmpty());
        assertEquals(2, prefs.getGridSize());
        assertFalse(prefs.getLikedFilter());

        prefs.addClickedOffer(new OfferEventRRO(4));
        prefs.addClickedOffer(new OfferEventRRO(9));
        prefs.saveGridSize(3);
        prefs.saveLikedFilter(true);

        OfferPreferences reopened = new OfferPreferences(RuntimeEnvironment.getApplication());
        // Index 1 holds offer 9, the second one added, so clicked offers come back in the order
        // they were added.
        OfferEventRRO second = reopened.getClickedOffers().get(1);
        assertEquals(9, second.getOfferId());
        assertEquals(3, reopened.getGridSize());
        assertTrue(reopened.getLikedFilter());
        reopened.clearClickedOffers();
        // Clearing through the second instance empties the list the first one reads, so neither
        // keeps its own copy.
        assertTrue(prefs.getClickedOffers().isEmpty());
    }
}
