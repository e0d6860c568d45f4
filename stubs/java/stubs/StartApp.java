package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;
import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.api.Backend;
import no.dravanor.loyaltyapp.components.identity.api.UserApi;
import no.dravanor.loyaltyapp.components.identity.login.interactor.Credentials;
import no.dravanor.loyaltyapp.components.identity.login.interactor.LoginInteractor;
import no.dravanor.loyaltyapp.components.identity.parking.ParkingActivity;
import no.dravanor.loyaltyapp.components.identity.states.VerifyMsisdnLinkActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * START COMMAND, not a test (surefire's default includes skip this name): starts the app under
 * Robolectric, its host here, with the StandInServer on loopback, signs in a member the stand-in
 * holds through the app's LoginInteractor, opens the screen named by -Dscreen, lets it load, prints
 * its visible texts and the state panel shown, and saves a screenshot under target/screenshots/.
 *
 *   mvn -B test -Dtest=StartApp -Dscreen=ParkingActivity
 *   mvn -B test -Dtest=StartApp -Dscreen=VerifyMsisdnLinkActivity [-Dmsisdn=+4790000001]
 *
 * -Duser and -Dpassword pick the member (default: the seeded demo member).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** Each screen's state panels: the shown one is printed. */
    private static final String[] PANELS = {"viewLoading", "viewError", "viewNotRegistered", "viewRegistered", "contentView", "errorView"};

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "ParkingActivity");
        try (StandInServer server = new StandInServer(0)) {
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences(Backend.SETTINGS, 0).edit().putString(Backend.KEY_URL, server.baseUrl()).commit();
            AuthSession session = new AuthSession(app);
            new LoginInteractor(UserApi.create(app), session, EventBus.getDefault()).login(new Credentials(
                    System.getProperty("user", "demo@example.com"), System.getProperty("password", "demo-password")), false);
            await(() -> session.getToken() != null, "sign-in");

            Activity activity;
            if ("ParkingActivity".equals(screen)) {
                activity = Robolectric.buildActivity(ParkingActivity.class).setup().get();
                View loading = activity.findViewById(id(app, "viewLoading"));
                await(() -> loading.getVisibility() != View.VISIBLE, "loading");
            } else if ("VerifyMsisdnLinkActivity".equals(screen)) {
                String msisdn = System.getProperty("msisdn", "+4790000001");
                Intent link = new Intent(app, VerifyMsisdnLinkActivity.class).putExtra("msisdn", msisdn)
                        .putExtra("token", linkToken(server, session.getToken(), msisdn));
                activity = Robolectric.buildActivity(VerifyMsisdnLinkActivity.class, link).setup().get();
                await(activity::isFinishing, "verification");
            } else {
                throw new IllegalArgumentException("-Dscreen: ParkingActivity or VerifyMsisdnLinkActivity, not " + screen);
            }
            View root = activity.getWindow().getDecorView();
            root.requestLayout();
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("== screen: " + screen + (activity.isFinishing() ? " (finished)" : ""));
            for (String panel : PANELS) {
                View view = activity.findViewById(id(app, panel));
                if (view != null && view.isShown()) {
                    System.out.println("== state panel shown: " + panel);
                }
            }
            System.out.println("== visible texts:");
            printTexts(root);
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("== started: " + started);
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            }
            File png = new File("target/screenshots/" + screen + ".png");
            png.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png.getAbsolutePath());
        }
    }

    private static int id(Application app, String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println("  [" + edit.getText() + "]" + (edit.length() == 0 ? " (" + edit.getHint() + ")" : ""));
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The token of a verification link the stand-in issues for the number to this session. */
    private static String linkToken(StandInServer server, String accessToken, String msisdn) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "msisdn/links")
                .header("Authorization", "Bearer " + accessToken)
                .post(RequestBody.create(MediaType.get("application/json"), "{\"msisdn\":\"" + msisdn + "\"}"))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("token").getAsString();
        }
    }

    private static void await(BooleanSupplier done, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
