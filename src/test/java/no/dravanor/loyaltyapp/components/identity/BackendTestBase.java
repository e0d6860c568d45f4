/*
 * Base for Robolectric tests that run identity components against a StandInServer over HTTP.
 * Before each test it starts a fresh server and writes its base URL into the Backend settings. It
 * then builds UserApi, AuthSession, InterestsManager and ProfileManager, with events going to a
 * private EventBus that this instance subscribes to, so every posted event lands in events.
 * Subclasses call signIn and await to drive asynchronous work, and eventsOf to pick out posted
 * events by type. The server is closed after each test.
 */
package no.dravanor.loyaltyapp.components.identity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import no.dravanor.loyaltyapp.components.identity.api.Backend;
import no.dravanor.loyaltyapp.components.identity.api.UserApi;
import no.dravanor.loyaltyapp.components.identity.interests.InterestsManager;
import no.dravanor.loyaltyapp.components.identity.login.interactor.Credentials;
import no.dravanor.loyaltyapp.components.identity.login.interactor.LoginInteractor;
import no.dravanor.loyaltyapp.components.identity.mapper.InterestsMapper;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import stubs.StandInServer;

/** The stand-in on loopback, the app pointed at it, and the events its bus posts. */
public abstract class BackendTestBase {
    protected StandInServer server;
    protected Context context;
    protected UserApi api;
    protected AuthSession session;
    /**
     * A bus owned by each test instance, not the default EventBus, so events from other tests do
     * not reach events.
     */
    protected final EventBus bus = new EventBus();
    /**
     * Filled in posting order by onEvent. Tests that read the last entries rely on that order, and
     * tests clear it to ignore earlier events.
     */
    protected final List<Object> events = new ArrayList<>();
    protected InterestsManager interests;
    protected ProfileManager profileManager;

    /**
     * Taking Object as the parameter means every event posted on bus is recorded.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void startBackend() throws Exception {
        server = new StandInServer(0);
        context = RuntimeEnvironment.getApplication();
        // Stores the server's base URL under Backend.KEY_URL before the API client is created on
        // the next line. commit writes synchronously, so the value is in place when the client is
        // built.
        context.getSharedPreferences(Backend.SETTINGS, 0).edit().putString(Backend.KEY_URL, server.baseUrl()).commit();
        api = UserApi.create(context);
        session = new AuthSession(context);
        // Registered before the managers are built, so events they post from then on are recorded.
        bus.register(this);
        interests = new InterestsManager(bus, session);
        profileManager = new ProfileManager(api, session, interests, new InterestsMapper());
    }

    @After
    public void stopBackend() {
        server.close();
    }

    /** Signs in as the stand-in's seeded member. */
    protected void signIn() {
        new LoginInteractor(api, session, bus).login(new Credentials("demo@example.com", "demo-password"), false);
        // Login completes on other threads, so this waits until the session holds a token rather
        // than returning as soon as login starts.
        await(() -> session.getToken() != null);
    }

    /** Runs the main looper until done holds (the calls run on io threads). */
    public static void await(BooleanSupplier done) {
        // Ten-second budget. The assert below fails the test instead of letting it hang.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idles the Robolectric main looper so callbacks posted to the main thread run.
            // Without this, results delivered there would never arrive and done would stay false.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short pause lets the background threads make progress between polls.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt is turned into an assertion failure, since await declares no
                // checked exception.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns the recorded events that are instances of type, in posting order; instances of
     * subclasses match too.
     */
    protected <T> List<T> eventsOf(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object event : events) {
            if (type.isInstance(event)) {
                found.add(type.cast(event));
            }
        }
        return found;
    }
}
