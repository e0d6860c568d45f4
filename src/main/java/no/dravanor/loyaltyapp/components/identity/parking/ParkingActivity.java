/*
 * Screen for entering license plates and showing the registered ones, driven by
 * LicensePlatesPresenter through the LicensePlatesView callbacks. onCreate injects dependencies
 * before super.onCreate, sets the layout and toolbar through NavigationDelegate, attaches the
 * presenter, then wires buttons and lists. onResume asks the presenter to refresh, and onDestroy
 * detaches it. Editable entries live in plates, where an empty string is a blank input row, and
 * the buttons send only the non-blank ones. showState switches between four panels and rebuilds
 * the input list when nothing is registered; showLicensePlates binds the registered plates to a
 * second list.
 */
package no.dravanor.loyaltyapp.components.identity.parking;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import no.dravanor.loyaltyapp.components.identity.LayoutResources;
import no.dravanor.loyaltyapp.components.identity.ResourceIds;
import no.dravanor.loyaltyapp.components.identity.StringResources;
import no.dravanor.loyaltyapp.components.identity.di.ApplicationModule;
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerLicensePlatesComponent;
import no.dravanor.loyaltyapp.components.identity.di.component.LicensePlatesComponent;
import no.dravanor.loyaltyapp.components.identity.di.module.ParkingModule;
import shared.lib.common.core.ui.util.ToastUtils;
import shared.lib.common.core.ui.util.actions.NavigationDelegate;

public final class ParkingActivity extends AppCompatActivity implements LicensePlatesView, ParkingView {
    /**
     * Filled by ParkingActivityMembersInjector during injectDependencies; the getters and
     * lifecycle methods throw if either is still null.
     */
    public NavigationDelegate navigationDelegate;
    public LicensePlatesPresenter presenter;
    /**
     * Used for licensePlateList, while registeredLayoutManager below is used for
     * registeredPlateList.
     */
    public LinearLayoutManager layoutManager;
    public LinearLayoutManager registeredLayoutManager;
    /**
     * Holds whichever adapter was created last: the input adapter from setupLists or showState, or
     * the registered-plates adapter from showLicensePlates. The refresh calls in the add and
     * delete callbacks reach that adapter.
     */
    private LicensePlateAdapter registeredAdapter;

    private LicensePlatesComponent component;

    /**
     * Created lazily and keyed by view id. See findCachedViewById.
     */
    private HashMap viewCache;
    /**
     * Backing list for the input adapter, edited in place; the setup, EMPTY-state and delete paths
     * put back one empty string whenever it would be empty.
     */
    private ArrayList<String> plates = new ArrayList<>();

    /**
     * Must run after setContentView, because findCachedViewById caches whatever findViewById
     * returns, null included.
     */
    private final void bindButtons() {
        findCachedViewById(ResourceIds.parkingButtonRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LicensePlatesPresenter licensePlatesPresenter = ParkingActivity.this.getPresenter();
                // Drops blank rows, so plates ["", "X1"] sends ["X1"] and all-blank input sends an
                // empty list.
                ArrayList<String> filledPlates = new ArrayList<>();
                for (String plate : ParkingActivity.this.getPlates()) {
                    if (plate.length() > 0) {
                        filledPlates.add(plate);
                    }
                }
                licensePlatesPresenter.updatePlates(filledPlates);
            }
        });

        findCachedViewById(ResourceIds.parkingButtonUnregister).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LicensePlatesPresenter licensePlatesPresenter = ParkingActivity.this.getPresenter();
                ArrayList<String> filledPlates = new ArrayList<>();
                for (String plate : ParkingActivity.this.getPlates()) {
                    if (plate.length() > 0) {
                        filledPlates.add(plate);
                    }
                }
                licensePlatesPresenter.updatePlates(filledPlates);
            }
        });

        // Tapping the error panel asks the presenter to load again.
        findCachedViewById(ResourceIds.viewError).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ParkingActivity.this.getPresenter().retry();
            }
        });

        setupLists();
    }

    private void setupLists() {
        registeredLayoutManager = new LinearLayoutManager(this);
        RecyclerView registeredPlateList = (RecyclerView) findCachedViewById(ResourceIds.registeredPlateList);
        Intrinsics.checkExpressionValueIsNotNull(registeredPlateList, "registeredPlateList");
        registeredPlateList.setLayoutManager(registeredLayoutManager);
        layoutManager = new LinearLayoutManager(this);
        RecyclerView licensePlateList = (RecyclerView) findCachedViewById(ResourceIds.licensePlateList);
        Intrinsics.checkExpressionValueIsNotNull(licensePlateList, "licensePlateList");
        licensePlateList.setLayoutManager(layoutManager);
        // Adds one blank row so the input list starts with one field to type into.
        if (plates.size() == 0) {
            plates.add("");
        }

        // Created with false here and with true for the registered list in showLicensePlates; it
        // shares the plates list instance rather than a copy.
        registeredAdapter = new LicensePlateAdapter(plates, false, this, this);
        licensePlateList.setAdapter(registeredAdapter);
    }

    @Override
    public void showSaveFailed() {
        ToastUtils.showToast(this, StringResources.parking_registration_error, Toast.LENGTH_SHORT);
    }

    @Override
    public void showSaved() {
        ToastUtils.showToast(this, StringResources.parking_unregistration_success, Toast.LENGTH_SHORT);
    }

    public final LicensePlateAdapter getRegisteredAdapter() {
        return registeredAdapter;
    }

    public final ArrayList<String> getPlates() {
        return plates;
    }

    /**
     * Builds the component once and reuses it on later calls; injection then sets
     * navigationDelegate and presenter, which onCreate needs right afterwards.
     */
    protected final void injectDependencies() {
        if (component == null) {
            DaggerLicensePlatesComponent.Builder builder = DaggerLicensePlatesComponent.builder();
            builder.applicationModule(ApplicationModule.create(getApplication()));
            builder.parkingModule(new ParkingModule(this));

            component = builder.build();
        }

        LicensePlatesComponent licensePlatesComponent = component;
        if (licensePlatesComponent == null) {
            // Throws NullPointerException if build returned null.
            Intrinsics.throwNpe();
            throw null;
        }
        licensePlatesComponent.inject(this);
    }

    @Override
    public void showLicensePlates(ArrayList<String> registrationLpns) {
        Intrinsics.checkParameterIsNotNull(registrationLpns, "registrationLpns");

        // Clears the input entries, and the refresh below lets the current adapter show the
        // emptied list before it is replaced.
        plates.clear();

        LicensePlateAdapter licensePlateAdapter = registeredAdapter;
        if (licensePlateAdapter != null) {
            licensePlateAdapter.refresh();
        }

        // The new adapter wraps registrationLpns itself and becomes the adapter that later add and
        // delete callbacks refresh.
        registeredAdapter = new LicensePlateAdapter(registrationLpns, true, this, this);
        RecyclerView registeredPlateList = (RecyclerView) findCachedViewById(ResourceIds.registeredPlateList);
        Intrinsics.checkExpressionValueIsNotNull(registeredPlateList, "registeredPlateList");
        registeredPlateList.setAdapter(registeredAdapter);

        LicensePlateAdapter licensePlateAdapter2 = registeredAdapter;
        if (licensePlateAdapter2 != null) {
            licensePlateAdapter2.refresh();
        }
    }

    @Override
    public void showState(LicensePlatesState state) {
        Intrinsics.checkParameterIsNotNull(state, "state");

        LinearLayout viewError = (LinearLayout) findCachedViewById(ResourceIds.viewError);
        Intrinsics.checkExpressionValueIsNotNull(viewError, "viewError");

        // Each state shows its own panel and hides the other three.
        viewError.setVisibility(state == LicensePlatesState.ERROR ? View.VISIBLE : View.GONE);

        LinearLayout viewNotRegistered = (LinearLayout) findCachedViewById(ResourceIds.viewNotRegistered);
        Intrinsics.checkExpressionValueIsNotNull(viewNotRegistered, "viewNotRegistered");
        viewNotRegistered.setVisibility(state == LicensePlatesState.EMPTY ? View.VISIBLE : View.GONE);

        LinearLayout viewRegistered = (LinearLayout) findCachedViewById(ResourceIds.viewRegistered);
        Intrinsics.checkExpressionValueIsNotNull(viewRegistered, "viewRegistered");
        viewRegistered.setVisibility(state == LicensePlatesState.NOT_EMPTY ? View.VISIBLE : View.GONE);

        LinearLayout viewLoading = (LinearLayout) findCachedViewById(ResourceIds.viewLoading);
        Intrinsics.checkExpressionValueIsNotNull(viewLoading, "viewLoading");

        viewLoading.setVisibility(state == LicensePlatesState.LOADING ? View.VISIBLE : View.GONE);

        // On EMPTY the input list gets a fresh layout manager and adapter, again with one blank
        // row when plates is empty.
        if (state == LicensePlatesState.EMPTY) {
            layoutManager = new LinearLayoutManager(this);

            RecyclerView licensePlateList = (RecyclerView) findCachedViewById(ResourceIds.licensePlateList);
            Intrinsics.checkExpressionValueIsNotNull(licensePlateList, "licensePlateList");
            licensePlateList.setLayoutManager(layoutManager);

            if (plates.size() == 0) {

                plates.add("");
            }
            registeredAdapter = new LicensePlateAdapter(plates, false, this, this);
            licensePlateList.setAdapter(registeredAdapter);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Intrinsics.checkParameterIsNotNull(newBase, "newBase");
        // Wraps the base context with ViewPumpContextWrapper so ViewPump can intercept view
        // inflation for this activity.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void showFailure() {
        ToastUtils.showToast(this, StringResources.session_expired, Toast.LENGTH_LONG);
    }

    @Override
    public void onPlateDelete(String item, final int position) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // A blank row is removed at once; a filled plate needs confirmation. position must be a
        // valid index into plates; for example deleting position 0 from ["", "X1"] leaves ["X1"].
        if (item.length() == 0) {
            plates.remove(position);

            if (plates.isEmpty()) {
                plates.add("");
            }

            LicensePlateAdapter licensePlateAdapter = registeredAdapter;
            if (licensePlateAdapter != null) {
                licensePlateAdapter.refresh();
            }
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getResources().getString(StringResources.parking_dialog_text));
            dialog.setMessage(item);
            dialog.setPositiveButton(getResources().getString(StringResources.parking_delete_button), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // Removal happens only when the delete button is pressed, using the position
                    // captured when the dialog was built.
                    getPlates().remove(position);

                    if (getPlates().isEmpty()) {
                        getPlates().add("");
                    }

                    LicensePlateAdapter licensePlateAdapter = getRegisteredAdapter();
                    if (licensePlateAdapter != null) {
                        licensePlateAdapter.refresh();
                    }

                    dialogInterface.dismiss();
                }
            });
            dialog.setNegativeButton(getResources().getString(StringResources.parking_cancel_button), DismissClickListener.INSTANCE);
            dialog.show();
        }
    }

    @Override
    public void onPlateAdded(int position) {
        // Ignores position and always inserts a blank row at the top; for example ["X1"] becomes
        // ["", "X1"].
        plates.add(0, "");

        LicensePlateAdapter licensePlateAdapter = registeredAdapter;
        if (licensePlateAdapter != null) {
            licensePlateAdapter.refresh();
        }
    }

    /**
     * Looks up each id once and remembers the view in a map keyed by the boxed id. A null result
     * is stored too, but it reads back as a miss, so that id is looked up again next time.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the presenter and delegate are set before the
        // activity restores its state.
        injectDependencies();
        super.onCreate(savedInstanceState);

        NavigationDelegate delegate = navigationDelegate;
        if (delegate != null) {
            delegate.setContentView(LayoutResources.activity_parking);
            NavigationDelegate delegate2 = navigationDelegate;
            if (delegate2 != null) {
                delegate2.setupToolbar(ResourceIds.toolbar);

                LicensePlatesPresenter licensePlatesPresenter = presenter;
                if (licensePlatesPresenter != null) {
                    // Attached before bindButtons, so the button handlers always find a presenter.
                    // Any missing injected field throws UninitializedPropertyAccessException
                    // instead of failing later.
                    licensePlatesPresenter.attach(this);
                    bindButtons();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navigationDelegate");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navigationDelegate");
            throw null;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached after the framework teardown; it throws if the presenter was
        // never injected.
        super.onDestroy();

        LicensePlatesPresenter licensePlatesPresenter = presenter;
        if (licensePlatesPresenter != null) {
            licensePlatesPresenter.detach();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");

        NavigationDelegate delegate = navigationDelegate;

        if (delegate != null) {
            // Menu handling, including the toolbar's navigation item, is left entirely to the
            // delegate.
            return delegate.onOptionsItemSelected(item);
        }

        Intrinsics.throwUninitializedPropertyAccessException("navigationDelegate");
        throw null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        NavigationDelegate delegate = navigationDelegate;

        if (delegate != null) {
            delegate.onResume();

            LicensePlatesPresenter licensePlatesPresenter = presenter;

            if (licensePlatesPresenter != null) {
                // Refreshes on every return to the foreground, not only the first, so the shown
                // plates follow server changes.
                licensePlatesPresenter.refreshPlates();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navigationDelegate");
            throw null;
        }
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null when injection has not
     * run.
     */
    public final LicensePlatesPresenter getPresenter() {
        LicensePlatesPresenter licensePlatesPresenter = presenter;

        if (licensePlatesPresenter != null) {
            return licensePlatesPresenter;
        }

        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void showEmpty() {
        ToastUtils.showToast(this, StringResources.parking_lpn_empty, Toast.LENGTH_SHORT);
    }
}
