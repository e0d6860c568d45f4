/*
 * Tests that the account and offer trackers hold events until flush and then send them through a
 * Tracker to the dmp/events path of a local HTTP server. Each test gets a fresh server and
 * Tracker, and the helper checks the name of the event at an index and returns its params object.
 * The cases cover when events leave the queue, which member id each event carries across login,
 * registration and logout, the parameters shared by offer events, and argument checks that reject
 * a call before anything is queued.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.tracking.impl.AccountTrackingImpl;
import app.tracking.impl.OfferTrackingImpl;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubs.StandInServer;

public class TrackingTest {
    private StandInServer server;
    private Tracker tracker;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        tracker = new Tracker(new OkHttpClient(), server.baseUrl() + "dmp/events");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Fails unless the event at that index has the given name; the tests rely on events reaching
     * the server in the order they were tracked.
     */
    private JsonObject event(int index, String name) {
        JsonObject event = server.events().get(index).getAsJsonObject();
        assertEquals(name, event.get("name").getAsString());
        return event.getAsJsonObject("params");
    }

    /**
     * Tracking a login only queues. The flush then sends login:success:guest without member_id
     * before login:success carrying 7, and a second flush sends nothing more, since the queue is
     * empty.
     */
    @Test
    public void loginSuccessReachesCollectorWithMemberIdOnlyAfterGuestEvent() {
        AccountTrackingImpl tracking = new AccountTrackingImpl(tracker);
        tracking.trackLoginSuccess(7);
        assertTrue(server.events().isEmpty());
        tracking.flush();

        assertEquals(2, server.events().size());
        assertFalse(event(0, "login:success:guest").has("member_id"));
        assertEquals(7, event(1, "login:success").get("member_id").getAsInt());

        tracking.flush();
        assertEquals("flush empties the queue", 2, server.events().size());
    }

    /**
     * Member id 3 set by registration is still on the logout event, and only the event tracked
     * after logout lacks it, which shows logout is sent before its params are dropped.
     */
    @Test
    public void logoutIsTrackedBeforeParamsAreCleared() {
        AccountTrackingImpl tracking = new AccountTrackingImpl(tracker);
        tracking.trackRegistrationSuccess(3);
        tracking.trackLogout();
        tracking.trackLoginOpen();
        tracking.flush();

        assertEquals(3, event(0, "registration:success").get("member_id").getAsInt());
        assertEquals(3, event(1, "profile:logout").get("member_id").getAsInt());
        assertFalse(event(2, "login:open").has("member_id"));
    }

    /**
     * A click with a null collection and utm still sends both keys as JSON null, and empty shop
     * filters as an empty array. Click and open carry offer_version 2, open carries nothing else,
     * and like_selected has no params at all.
     */
    @Test
    public void offerEventsShareKeysAndVersion() {
        OfferTrackingImpl tracking = new OfferTrackingImpl(tracker);
        List<String> tags = Arrays.asList("food", "kids");
        tracking.trackClick("o1", null, tags, Collections.emptyList(), null);
        tracking.trackOpen();
        tracking.trackLikeSelected();
        tracking.flush();

        JsonObject click = event(0, "offer:click");
        assertEquals("o1", click.get("offer_id").getAsString());
        assertEquals(2, click.get("offer_tags_filters").getAsJsonArray().size());
        assertEquals(0, click.get("offer_shops_filters").getAsJsonArray().size());
        assertTrue(click.get("offer_collection_id").isJsonNull());
        assertTrue(click.get("utm").isJsonNull());
        assertEquals(2, click.get("offer_version").getAsInt());
        JsonObject open = event(1, "offer:open");
        assertEquals(1, open.size());
        assertEquals(2, open.get("offer_version").getAsInt());
        assertEquals(0, event(2, "offer:like_selected").size());
    }

    /**
     * trackActivate with null tags and trackCollectionView with null collectionId each throw
     * IllegalArgumentException naming the argument, and the final flush shows neither call queued
     * an event.
     */
    @Test
    public void nullRequiredArgumentsThrowBeforeAnythingIsTracked() {
        OfferTrackingImpl tracking = new OfferTrackingImpl(tracker);
        try {
            tracking.trackActivate("o1", null, null, Collections.emptyList(), null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("tags"));
        }
        try {
            tracking.trackCollectionView(null, Collections.emptyList(), Collections.emptyList(), null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("collectionId"));
        }
        tracking.flush();
        assertTrue(server.events().isEmpty());
    }
}
