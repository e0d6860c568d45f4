/*
 * Tests LicensePlatesPresenter by writing every interaction into one ordered list of strings. The
 * fetch lambda, the logout lambda, the overridden ProfileUpdateInteractor.update and each call on
 * a proxy view all append to calls. Each test chooses how a fetch answers through answer, then
 * drives the presenter directly or posts events on a private EventBus. It then compares the whole
 * recorded sequence drained by take(), so both the order and the count of calls are checked.
 */
package no.dravanor.loyaltyapp.components.identity.parking;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import no.dravanor.loyaltyapp.components.identity.parking.interactor.LicensePlatesInteractor;
import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileUpdateInteractor;
import no.dravanor.loyaltyapp.components.identity.profile.properties.ProfileProperty;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicensePlatesPresenterTest {
    private final List<String> calls = new ArrayList<>();
    private final EventBus eventBus = new EventBus();
    /** How the interactor answers a fetch. */
    private Consumer<LicensePlatesInteractor.LicensePlatesCallback> answer = callback -> callback.onLoaded(Collections.emptyList());
    private LicensePlatesPresenter presenter;
    private List<ProfileProperty> sent;

    @Before
    public void setUp() {
        // The two null arguments are never used, because update is overridden without calling
        // super; it only logs the profile name and keeps the property list for later comparison.
        ProfileUpdateInteractor update = new ProfileUpdateInteractor(null, null, eventBus) {
            @Override
            public void update(String name, List<ProfileProperty> properties) {
                calls.add("update " + name);
                sent = properties;
            }
        };
        presenter = new LicensePlatesPresenter(callback -> {
            calls.add("fetch");
            answer.accept(callback);
        }, () -> calls.add("logout"), update, eventBus);
        // The proxy view logs each method name plus its first argument, if any. So
        // showState(LOADING) is recorded as "showState LOADING" and a call without arguments is
        // recorded by its name alone.
        presenter.attach((LicensePlatesView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {LicensePlatesView.class},
                (proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : " " + args[0]))));
    }

    /**
     * Copies and then clears the log, so each assertion sees only the calls made since the
     * previous take().
     */
    private List<String> take() {
        List<String> taken = new ArrayList<>(calls);
        calls.clear();
        return taken;
    }

    @Test
    public void failedLoadShowsErrorAndLoggedOutLoadLogsOut() {
        answer = LicensePlatesInteractor.LicensePlatesCallback::onFailed;
        presenter.retry();
        assertEquals(Arrays.asList("showState LOADING", "fetch", "showState ERROR"), take());
        answer = LicensePlatesInteractor.LicensePlatesCallback::onLoggedOut;
        presenter.refreshPlates();
        assertEquals(Arrays.asList("showState LOADING", "fetch", "showFailure", "logout"), take());
    }

    @Test
    public void updateSendsThePlatesAsTheLicensePlateProperty() {
        // A null list produces only showEmpty, with no loading state and no update call.
        presenter.updatePlates(null);
        assertEquals(Collections.singletonList("showEmpty"), take());

        // The sent list is checked by equals against one property that holds the plate text twice
        // and the type "string".
        ProfileProperty plate = new ProfileProperty("AB12345", "AB12345", "string");
        presenter.updatePlates(Arrays.asList("AB12345"));
        assertEquals(Arrays.asList("showState LOADING", "update license_plate"), take());
        assertEquals(Collections.singletonList(plate), sent);
    }

    @Test
    public void updateEventsToastAndReloadOrLogOut() {
        eventBus.post(new ProfileUpdateInteractor.SavedEvent());
        assertEquals(Arrays.asList("showSaved", "showState LOADING", "fetch", "showState EMPTY"), take());
        eventBus.post(new ProfileUpdateInteractor.FailedEvent());
        assertEquals(Arrays.asList("showSaveFailed", "showState LOADING", "fetch", "showState EMPTY"), take());
        eventBus.post(new ProfileUpdateInteractor.ErrorEvent());
        assertEquals(Arrays.asList("showSaveFailed", "showState LOADING", "fetch", "showState EMPTY"), take());
        // A logged-out event does not reload: it reports failure and then logs out, unlike the
        // other three events.
        eventBus.post(new ProfileUpdateInteractor.LoggedOutEvent());
        assertEquals(Arrays.asList("showFailure", "logout"), take());

        // After detach the presenter no longer reacts to bus events, so a later SavedEvent leaves
        // the log empty.
        presenter.detach();
        eventBus.post(new ProfileUpdateInteractor.SavedEvent());
        assertEquals(Collections.emptyList(), take());
    }
}
