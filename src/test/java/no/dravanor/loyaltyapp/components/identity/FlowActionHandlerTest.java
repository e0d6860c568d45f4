/*
 * Checks how FlowActionHandler handles a StartActivityAction, depending on whether AuthSession
 * finds a saved login. Each handler is built fresh on a LoginActivity set up by Robolectric, and
 * started intents are read back from its ShadowActivity queue.
 */
package no.dravanor.loyaltyapp.components.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import no.dravanor.loyaltyapp.components.identity.account.ActivityFlowController;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import shared.lib.common.core.ui.util.actions.resolvable.StartActivityAction;

@RunWith(RobolectricTestRunner.class)
public class FlowActionHandlerTest {
    private final Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(activity);
    private final Intent offers = new Intent("offers");
    private final Intent login = new Intent(activity, LoginActivity.class);

    private FlowActionHandler handler() {
        return new FlowActionHandler(activity, new AuthSession(activity), new ActivityFlowController(activity));
    }

    @Test
    public void performsAnAction() {
        // With a null resolution intent, the action's intent is started directly and the activity
        // stays open.
        handler().handleAction(new StartActivityAction(offers, null));
        assertEquals(offers, shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void redirectsToResolutionAndFinishesOnlyWithoutSession() {
        // With no saved login, the resolution intent login is started instead of offers, and the
        // activity finishes.
        handler().handleAction(new StartActivityAction(offers, login));
        assertEquals(login, shadow.getNextStartedActivity());
        // getNextStartedActivity removes from the queue, so null here means no second intent was
        // started.
        assertNull("the action itself is not performed", shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());

        // After an email login is saved, the new AuthSession built by handler() finds a session,
        // so the same action now starts offers.
        AuthPreferences.saveEmailLogin(activity, "ann@example.com", "r", "a", 1, 1);
        handler().handleAction(new StartActivityAction(offers, login));
        assertEquals(offers, shadow.getNextStartedActivity());
    }
}
