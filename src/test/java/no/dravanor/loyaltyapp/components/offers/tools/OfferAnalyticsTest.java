/*
 * Tests that OfferAnalytics reads FiltersManager state at the moment each track call is made, not
 * when events are flushed. Events go through OfferTrackingImpl and Tracker to the server's
 * dmp/events path, and params() reads them back in call order. The tag filter changes from food to
 * kids between calls, so the click carries ["food"] while the later category view carries
 * ["kids"].
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import static org.junit.Assert.assertEquals;

import app.tracking.impl.OfferTrackingImpl;
import com.google.gson.JsonObject;
import java.util.List;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FilterType;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersManager;
import okhttp3.OkHttpClient;
import org.junit.Test;
import stubs.StandInServer;

public class OfferAnalyticsTest {

    @Test
    public void eventsCarryTheFiltersAndPageHeldAtCallTime() throws Exception {
        try (StandInServer server = new StandInServer(0)) {
            FiltersManager filters = new FiltersManager();
            OfferAnalytics analytics = new OfferAnalytics(
                    new OfferTrackingImpl(new Tracker(new OkHttpClient(), server.baseUrl() + "dmp/events")), filters);
            filters.setFilters(FilterType.TAGS, List.of("food"));
            // Page 3, current at the time of the click, becomes offer_collection_id "3" on that
            // event.
            filters.setCurrentPage(3);
            analytics.trackOfferClick("7");
            // Recorded as "offer:activate_confirm" with offer_id 5.
            analytics.trackFilteredView(5);
            filters.setFilters(FilterType.TAGS, List.of("kids"));
            analytics.trackCategoryView(10);
            analytics.trackOfferShared(4);
            analytics.trackOfferFavourited(6);
            // Sends everything queued, so the server holds all five events before they are read.
            analytics.flush();

            JsonObject click = params(server, 0, "offer:click");
            assertEquals("7", click.get("offer_id").getAsString());
            assertEquals("3", click.get("offer_collection_id").getAsString());
            assertEquals("[\"food\"]", click.get("offer_tags_filters").toString());
            assertEquals("[]", click.get("offer_shops_filters").toString());
            assertEquals("5", params(server, 1, "offer:activate_confirm").get("offer_id").getAsString());
            JsonObject category = params(server, 2, "offer_collection:view");
            assertEquals("10", category.get("offer_collection_id").getAsString());
            assertEquals("[\"kids\"]", category.get("offer_tags_filters").toString());
            assertEquals("4", params(server, 3, "offer:shared").get("offer_id").getAsString());
            assertEquals("6", params(server, 4, "offer:like").get("offer_id").getAsString());
        }
    }

    /**
     * Checks the event name at that index and returns its params object; indexes follow the order
     * of the track calls.
     */
    private static JsonObject params(StandInServer server, int index, String name) {
        JsonObject event = server.events().get(index).getAsJsonObject();
        assertEquals(name, event.get("name").getAsString());
        return event.getAsJsonObject("params");
    }
}
