/*
 * Tests VerifyMsisdnLinkActivity opened as a verification link with msisdn and token extras,
 * against a StandInServer. setUp writes the server URL into the settings and stores session s1 as
 * the access token. issueToken asks the server over HTTP for a link token tied to s1. The tests
 * cover a valid link, the launcher fallback when there is no follow-up intent, a refused token
 * with retry, a link from an ended session, a link with no token, and the navigator that carries
 * the pending intent on to VerifyMsisdnActivity.
 */
package no.dravanor.loyaltyapp.components.identity.states;

import static no.dravanor.loyaltyapp.components.identity.BackendTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import com.google.gson.JsonParser;
import no.dravanor.loyaltyapp.R;
import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.api.Backend;
import no.dravanor.loyaltyapp.components.identity.di.IdentityInjector;
import no.dravanor.loyaltyapp.components.identity.flow.StateNavigator;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.states.verifyMsisdn.VerifyMsisdnActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VerifyMsisdnLinkActivityTest {
    private static final String MSISDN = "+4790000001";
    /**
     * Extra key under which the intent to run after verification travels.
     */
    private static final String POST_AUTH = "no.dravanor.loyaltyapp.post_authentication_intent";
    /**
     * Custom action used only to recognise the follow-up intent once it has been started.
     */
    private static final String NEXT = "no.dravanor.loyaltyapp.test.NEXT";

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(Backend.SETTINGS, 0).edit().putString(Backend.KEY_URL, server.baseUrl()).commit();
        signIn("s1");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Writes the token straight into the pref_auth preferences instead of logging in; commit()
     * makes the write synchronous.
     */
    private void signIn(String session) {
        app.getSharedPreferences("pref_auth", 0).edit().putString("pref_auth.access_token", session).commit();
    }

    /** The token of a link the stand-in issues for MSISDN to the session s1. */
    private String issueToken() throws Exception {
        // POSTs the MSISDN as JSON to msisdn/links with bearer s1 and reads the "token" field from
        // the JSON reply; try-with-resources closes the response.
        Request request = new Request.Builder().url(server.baseUrl() + "msisdn/links")
                .header("Authorization", "Bearer s1")
                .post(RequestBody.create(MediaType.get("application/json"), "{\"msisdn\":\"" + MSISDN + "\"}"))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("token").getAsString();
        }
    }

    private VerifyMsisdnLinkActivity open(String token, Intent postAuthentication) {
        return open(token, postAuthentication, true);
    }

    private VerifyMsisdnLinkActivity open(String token, Intent postAuthentication, boolean taskRoot) {
        Intent link = new Intent(app, VerifyMsisdnLinkActivity.class).putExtra("msisdn", MSISDN).putExtra("token", token);
        if (postAuthentication != null) {
            link.putExtra(POST_AUTH, postAuthentication);
        }
        ActivityController<VerifyMsisdnLinkActivity> controller = Robolectric.buildActivity(VerifyMsisdnLinkActivity.class, link);
        // Task-root status is set on the shadow before setup, so it already applies while the
        // activity is being created.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        return controller.setup().get();
    }

    @Test
    public void validLinkShowsVerifiedAndStartsPostAuthenticationIntent() throws Exception {
        // A valid link shows the verified toast, starts the NEXT intent, sets result code 2 and
        // finishes.
        VerifyMsisdnLinkActivity activity = open(issueToken(), new Intent(NEXT));
        await(activity::isFinishing);

        assertEquals(app.getString(R.string.identity_verification_link_verified), ShadowToast.getTextOfLatestToast());
        assertEquals(NEXT, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(2, shadowOf(activity).getResultCode());
        BitmapDrawable background = (BitmapDrawable) activity.findViewById(R.id.contentView).getBackground();
        assertEquals(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL | Gravity.CLIP_VERTICAL, background.getGravity());
    }

    @Test
    public void withoutPostAuthenticationIntentOnlyTaskRootOpensLauncher() throws Exception {
        // With no follow-up intent, an activity that is not task root finishes without starting
        // anything. A task-root activity instead starts a launcher intent for the app's own
        // package.
        VerifyMsisdnLinkActivity inner = open(issueToken(), null, false);
        await(inner::isFinishing);
        assertNull(shadowOf(inner).getNextStartedActivity());

        VerifyMsisdnLinkActivity root = open(issueToken(), null, true);
        await(root::isFinishing);
        Intent launcher = shadowOf(root).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(app.getPackageName(), launcher.getPackage());
    }

    @Test
    public void refusedTokenShowsErrorViewAndRetryVerifiesAgain() throws Exception {
        // A token the server never issued is refused: the error view replaces the content view.
        VerifyMsisdnLinkActivity activity = open("not-issued", new Intent(NEXT));
        View content = activity.findViewById(R.id.contentView);
        View error = activity.findViewById(R.id.errorView);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, content.getVisibility());

        // Retry immediately brings back the content view, and then fails again into the error
        // view. The activity neither finishes nor starts the next intent.
        activity.findViewById(R.id.errorRetry).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        await(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linkOfEndedSessionRunsPostLogout() throws Exception {
        String token = issueToken();
        // The token belongs to s1 but the current session is s2. Verification clears the stored
        // token and starts LoginActivity through the application context, while the link activity
        // stays open.
        signIn("s2");
        VerifyMsisdnLinkActivity activity = open(token, new Intent(NEXT));
        await(() -> new AuthSession(app).getToken() == null);

        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linkWithoutTokenShowsLinkExpiredWithoutVerifying() throws Exception {
        // With a null token nothing is verified. The sleep and idle give any background work time
        // to settle before the expired toast and visible content are checked.
        VerifyMsisdnLinkActivity activity = open(null, new Intent(NEXT));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.identity_verification_link_expired), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentView).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void navigatorOpensVerifyMsisdnWithPendingIntent() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // setIntent stores the pending intent, and openVerifyMsisdn passes it on to
        // VerifyMsisdnActivity under the POST_AUTH extra.
        StateNavigator navigator = new VerifyMsisdnNavigatorFactory().createNavigator(activity);
        navigator.setIntent(new Intent(NEXT));
        navigator.openVerifyMsisdn();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyMsisdnActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(NEXT, ((Intent) started.getParcelableExtra(POST_AUTH)).getAction());
    }
}
