/*
 * Runs ParkingActivity end to end under Robolectric against a StandInServer. setUp writes the
 * backend URL preference, logs in with demo credentials and waits for a token, and only then
 * builds the activity. It finishes once the registered panel is visible, which means the first
 * plate load has completed. The tests read the UI through shown, rows and row, and check what the
 * server stored by fetching the user's license_plate property through UserApi.
 */
package no.dravanor.loyaltyapp.components.identity.parking;

import static no.dravanor.loyaltyapp.components.identity.BackendTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import no.dravanor.loyaltyapp.R;
import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.api.Backend;
import no.dravanor.loyaltyapp.components.identity.api.UserApi;
import no.dravanor.loyaltyapp.components.identity.login.interactor.Credentials;
import no.dravanor.loyaltyapp.components.identity.login.interactor.LoginInteractor;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ParkingActivityTest {
    private StandInServer server;
    private Application app;
    private AuthSession session;
    private ActivityController<ParkingActivity> controller;
    private ParkingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the URL is saved before UserApi.create and the login
        // on the next lines run.
        app.getSharedPreferences(Backend.SETTINGS, 0).edit().putString(Backend.KEY_URL, server.baseUrl()).commit();
        session = new AuthSession(app);
        // Login completes asynchronously, hence the await on the session token before the activity
        // is built.
        new LoginInteractor(UserApi.create(app), session, EventBus.getDefault())
                .login(new Credentials("demo@example.com", "demo-password"), false);
        await(() -> session.getToken() != null);
        controller = Robolectric.buildActivity(ParkingActivity.class).setup();
        activity = controller.get();
        // Waiting for the registered panel ensures the member's plates have loaded before any test
        // reads the lists.
        await(() -> shown(R.id.viewRegistered));
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.close();
    }

    private boolean shown(int panel) {
        return activity.findViewById(panel).getVisibility() == View.VISIBLE;
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    /**
     * Reads only the rows currently laid out as children, not every adapter item, and takes the
     * text of each row's parkingLpnRegistered view.
     */
    private List<String> rows(int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list(id);
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.parkingLpnRegistered)).getText().toString());
        }
        return texts;
    }

    /**
     * Makes a blocking getUser call with the current token and returns the raw license_plate
     * value, which is compared to Java lists through List.equals.
     */
    private Object storedPlates() {
        return UserApi.create(app).getUser(session.getToken()).toBlocking().single()
                .body().getProfile().getProperties().get("license_plate");
    }

    private View row(int position, int id) {
        // Idles the main looper first, so pending adapter changes are laid out before the child at
        // that position is read.
        shadowOf(Looper.getMainLooper()).idle();
        return list(R.id.licensePlateList).getChildAt(position).findViewById(id);
    }

    @Test
    public void memberSeesPlatesAndRegisteringChangedListStoresAndReloadsIt() throws Exception {
        assertEquals(Arrays.asList("AB12345", "EL67890"), rows(R.id.registeredPlateList));

        // Unregistering stores an empty plate list on the server, switches to the not-registered
        // panel and shows the success toast.
        activity.findViewById(R.id.parkingButtonUnregister).performClick();
        await(() -> shown(R.id.viewNotRegistered));
        assertEquals(Collections.emptyList(), storedPlates());
        assertEquals(app.getString(R.string.parking_unregistration_success), ShadowToast.getTextOfLatestToast());

        ((EditText) row(0, R.id.parkingLpn)).setText("CD34567");
        // Registering sends the edited list: after the registered panel returns, both the server
        // and the registered list hold exactly CD34567.
        activity.findViewById(R.id.parkingButtonRegister).performClick();
        await(() -> shown(R.id.viewRegistered));
        assertEquals(Collections.singletonList("CD34567"), storedPlates());
        assertEquals(Collections.singletonList("CD34567"), rows(R.id.registeredPlateList));

        // The home button finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowTypesNextRowAndRemovingRows() throws Exception {
        // the editable list, emptied when the registered plates arrived: its next row adds a first plate
        LicensePlateAdapter emptied = (LicensePlateAdapter) list(R.id.licensePlateList).getAdapter();
        // Binds a holder by hand, because the emptied list has not laid out its only row, the
        // "next" row at position 0. Clicking it adds one blank plate.
        RecyclerView.ViewHolder next = emptied.createViewHolder(list(R.id.licensePlateList), emptied.getItemViewType(0));
        emptied.bindViewHolder(next, 0);
        next.itemView.findViewById(R.id.nextRegistrationButton).performClick();
        assertEquals(Collections.singletonList(""), activity.getPlates());

        RecyclerView.Adapter<?> registered = list(R.id.registeredPlateList).getAdapter();
        // Both registered rows use view type 2, the read-only row type.
        assertEquals(2, registered.getItemCount());
        assertEquals(2, registered.getItemViewType(0));
        assertEquals(2, registered.getItemViewType(1));

        // Showing EMPTY resets the editable list to one blank plate. The adapter then holds two
        // items: the plate row (type 1) followed by the trailing next row (type 0).
        activity.showState(LicensePlatesState.EMPTY);
        RecyclerView.Adapter<?> editable = list(R.id.licensePlateList).getAdapter();
        assertEquals(Collections.singletonList(""), activity.getPlates());
        assertEquals(2, editable.getItemCount());
        assertEquals(1, editable.getItemViewType(0));
        assertEquals(0, editable.getItemViewType(1));

        // Pressing next while the only plate is still blank adds nothing.
        row(1, R.id.nextRegistrationButton).performClick();
        assertEquals(Collections.singletonList(""), activity.getPlates());
        ((EditText) row(0, R.id.parkingLpn)).setText("CD34567");
        row(1, R.id.nextRegistrationButton).performClick();
        // After CD34567 is typed into row 0, next yields ["", "CD34567"]: the new blank plate goes
        // in front of the typed one.
        assertEquals(Arrays.asList("", "CD34567"), activity.getPlates());

        // Removing a blank row happens at once, without a confirmation dialog.
        row(0, R.id.removeButton).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Collections.singletonList("CD34567"), activity.getPlates());

        // Removing a filled row asks for confirmation. The negative button keeps the plate; the
        // positive button removes it, and the list falls back to a single blank plate rather than
        // none.
        row(0, R.id.removeButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("CD34567"), activity.getPlates());
        row(0, R.id.removeButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(""), activity.getPlates());
    }
}
