/*
 * Tests how LicensePlatesLoader maps user responses onto its three callbacks. A dynamic-proxy
 * UserApi answers each getUser call with the next queued observable from users, and answers every
 * other method with an empty MemberSchemaRRO. A ProfileRefreshOperation lambda replies as chosen
 * by refresh. fetch() builds a fresh loader, counts getUser calls and refreshes, and pumps the
 * main looper until one result arrives.
 */
package no.dravanor.loyaltyapp.components.identity.parking.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.gson.Gson;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;
import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.api.UserApi;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;
import no.dravanor.loyaltyapp.components.identity.operation.ProfileRefreshOperation;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Response;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class LicensePlatesLoaderTest {
    /**
     * Consumed front first by remove(); a getUser call on an empty queue throws
     * NoSuchElementException inside the proxy.
     */
    private final Deque<Observable<Response<UserRRO>>> users = new ArrayDeque<>();
    private final List<String> results = new ArrayList<>();
    private int fetches;
    private int refreshes;
    /** What the profile refresh answers. */
    private Consumer<ProfileRefreshOperation.Callback> refresh = ProfileRefreshOperation.Callback::onRefreshed;

    /**
     * Wraps the properties JSON in {"profile":{"properties":...}} and parses it with Gson into a
     * successful response.
     */
    private static Observable<Response<UserRRO>> user(String properties) {
        return Observable.just(Response.success(new Gson().fromJson("{\"profile\":{\"properties\":" + properties + "}}", UserRRO.class)));
    }

    private static Observable<Response<UserRRO>> status(int code) {
        // An error response with the given status code and an empty body.
        return Observable.just(Response.error(code, ResponseBody.create(null, "")));
    }

    /** Fetches once with the answers queued in users, and returns what the callback got. */
    private List<String> fetch() throws InterruptedException {
        UserApi api = (UserApi) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {UserApi.class},
                (proxy, method, args) -> {
                    // Only getUser is counted and served from the queue.
                    if (method.getName().equals("getUser")) {
                        fetches++;
                        return users.remove();
                    }
                    return Observable.just(Response.success(new MemberSchemaRRO()));
                });
        ProfileRefreshOperation refreshOperation = callback -> {
            refreshes++;
            refresh.accept(callback);
        };
        // Clears results so each call returns only its own outcome; the same list object is
        // reused, so callers assert on it before fetching again.
        results.clear();
        new LicensePlatesLoader(new AuthSession(RuntimeEnvironment.getApplication()), refreshOperation, api)
                .fetchLicensePlates(new LicensePlatesInteractor.LicensePlatesCallback() {
                    @Override
                    public void onLoaded(List<String> licensePlates) {
                        results.add("loaded " + licensePlates);
                    }

                    @Override
                    public void onLoggedOut() {
                        results.add("logged out");
                    }

                    @Override
                    public void onFailed() {
                        results.add("failed");
                    }
                });
        // Polls every 10 ms and idles the main looper so callbacks posted to it can run; gives up
        // after 10 seconds. The loop stops at the first result.
        long end = System.currentTimeMillis() + 10_000;
        while (results.isEmpty()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    @Test
    public void deliversThePlatesOrAnEmptyListWithoutTheProperty() throws Exception {
        users.add(user("{\"license_plate\":[\"AB12345\",\"EL67890\"]}"));
        assertEquals(Arrays.asList("loaded [AB12345, EL67890]"), fetch());
        users.add(user("{\"interests\":[\"food\"]}"));
        // When the profile has no license_plate property, the loader still reports success with an
        // empty list.
        assertEquals(Arrays.asList("loaded []"), fetch());
    }

    @Test
    public void conflictRefreshesTheProfileAndFetchesAgain() throws Exception {
        // Status 460 causes one profile refresh followed by a second getUser. Both queued answers
        // are used: fetches ends at 2 and refreshes at 1.
        users.add(status(460));
        users.add(user("{\"license_plate\":[\"AB12345\"]}"));
        assertEquals(Arrays.asList("loaded [AB12345]"), fetch());
        assertEquals(1, refreshes);
        assertEquals(2, fetches);
    }

    @Test
    public void refreshThatFindsTheSessionEndedReportsLoggedOut() throws Exception {
        // A refresh that reports logged out ends the fetch with onLoggedOut and no second getUser,
        // so one queued answer is enough.
        refresh = ProfileRefreshOperation.Callback::onLoggedOut;
        users.add(status(460));
        assertEquals(Arrays.asList("logged out"), fetch());
    }

    @Test
    public void otherFailuresReportFailed() throws Exception {
        users.add(status(500));
        assertEquals(Arrays.asList("failed"), fetch());
        // A transport error, not just an HTTP status, also maps to onFailed.
        users.add(Observable.error(new IOException("unreachable")));
        assertEquals(Arrays.asList("failed"), fetch());
        // A refresh that fails after a 460 maps to onFailed rather than to another fetch.
        refresh = callback -> callback.onFailure(new IOException("unreachable"));
        users.add(status(460));
        assertEquals(Arrays.asList("failed"), fetch());
        // Confirms that every case read exactly the answers queued for it and no more.
        assertEquals(0, users.size());
    }
}
