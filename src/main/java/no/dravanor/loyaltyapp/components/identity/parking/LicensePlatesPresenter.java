/*
 * Loads the user's plates through one interactor and saves edited plates through a profile update
 * interactor, reporting to an attached LicensePlatesView. attach stores the view and registers on
 * the event bus, and detach clears the view and unregisters. Every view call is guarded by a null
 * check, so results arriving after detach are dropped. Save results arrive only as bus events.
 */
package no.dravanor.loyaltyapp.components.identity.parking;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.operation.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.parking.interactor.LicensePlatesInteractor;
import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileUpdateInteractor;
import no.dravanor.loyaltyapp.components.identity.profile.properties.ProfileProperty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LicensePlatesPresenter {
    /**
     * Used by loadPlates; its callback drives the EMPTY, NOT_EMPTY and ERROR states and the logout
     * path.
     */
    private final LicensePlatesInteractor interactor;
    private final PostLogoutOperation postLogoutOperation;
    /**
     * Null until attach and again after detach.
     */
    private LicensePlatesView view;
    private ProfileUpdateInteractor updateInteractor;
    private final EventBus eventBus;


    /**
     * Constructor for the parking presenter.
     * @param userLicensePlatesInteractor Interactor that fetches user's license plates.
     * @param postLogoutOperation Operation that executes when user must be logged out.
     * @param eventBus Event bus for bus events
     * @param updateInteractor Interactor for updating license plates.
     */
    public LicensePlatesPresenter(LicensePlatesInteractor userLicensePlatesInteractor, PostLogoutOperation postLogoutOperation, ProfileUpdateInteractor updateInteractor, EventBus eventBus) {
        this.interactor = userLicensePlatesInteractor;
        this.postLogoutOperation = postLogoutOperation;
        this.updateInteractor = updateInteractor;
        this.eventBus = eventBus;

    }

    private void loadPlates() {
        if (view != null) {
            // LOADING is shown before the fetch starts, and each callback below then replaces it
            // with another state or a failure.
            view.showState(LicensePlatesState.LOADING);
        }

        interactor.fetchLicensePlates( new LicensePlatesInteractor.LicensePlatesCallback() {
            @Override
            public void onLoaded(List<String> licensePlates) {


                if (licensePlates.isEmpty() ) {
                    if (view != null) {
                        view.showState(LicensePlatesState.EMPTY);
                    }
                } else {
                    if (view != null) {
                        view.showState(LicensePlatesState.NOT_EMPTY);
                    }

                    LicensePlatesView currentView = view;
                    if (currentView != null) {
                        // The view receives a new ArrayList, so changes the view makes to it do
                        // not alter the list given by the interactor.
                        ArrayList<String> list = new ArrayList<>(licensePlates);
                        currentView.showLicensePlates(list);
                    }
                }
            }

            @Override
            public void onLoggedOut() {
                if (view != null) {
                    view.showFailure();
                }

                // Logout runs even when no view is attached.
                postLogoutOperation.execute();
            }

            @Override
            public void onFailed() {
                if (view != null) {
                    view.showState(LicensePlatesState.ERROR);
                }
            }
        });
    }

    /**
     * Detach Presenter from the View.
     */
    public final void detach() {
        this.view = null;
        this.eventBus.unregister(this);
    }

    /**
     * Update plates for user.
     * @param licensePlates List of license plates strings.
     */
    public final void updatePlates(List<String> licensePlates) {
        // A null list saves nothing and only shows the empty view.
        if (licensePlates == null) {
            if (view != null) {
                view.showEmpty();
            }

        } else {
            if (view != null) {
                view.showState(LicensePlatesState.LOADING);
            }

            ArrayList<ProfileProperty> list = new ArrayList<>();
            Iterator<String> licensePlate = licensePlates.iterator();
            while (licensePlate.hasNext()) {
                String plate = licensePlate.next();
                // Each plate becomes a property with its text as both of the first two arguments
                // and type "string"; two plates give two properties, sent together under
                // "license_plate".
                list.add(
                        new ProfileProperty(plate, plate, "string"));
            }

            // No result is returned here; the outcome is posted on the event bus and handled by
            // the onEvent methods below.
            updateInteractor.update("license_plate", list);
        }
    }

    /**
     * Getter for the view
     * @return LicensePlatesView
     */
    public final LicensePlatesView getView() {
        return this.view;
    }

    /**
     * Attach Presenter to the View.
     * @param view LicensePlatesView
     */
    public final void attach(LicensePlatesView view) {
        this.view = view;
        // With sticky subscriptions, EventBus delivers at once the latest event of each subscribed
        // type posted before this call, so a save result posted while detached is still handled.
        eventBus.register(this);
    }

    /**
     * Refresh plates.
     */
    public final void refreshPlates() {
        this.loadPlates();
    }

    /**
     * Loads the plates again.
     */
    public final void retry() {
        this.loadPlates();
    }

    /**
     * Runs on the main thread; failed and error events are handled the same way, and both fetch
     * the plates again after the failed save.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void onEvent(ProfileUpdateInteractor.FailedEvent event) {
        if (view != null) {
            view.showSaveFailed();
        }
        loadPlates();

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void onEvent(ProfileUpdateInteractor.ErrorEvent event) {
        if (view != null) {
            view.showSaveFailed();
        }
        loadPlates();

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void onEvent(ProfileUpdateInteractor.SavedEvent event) {
        if (view != null) {
            view.showSaved();
        }
        loadPlates();

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void onEvent(ProfileUpdateInteractor.LoggedOutEvent event) {
        if (view != null) {
            view.showFailure();
        }
        // Unlike the other three events, no reload follows, and logout runs even with no view
        // attached.
        postLogoutOperation.execute();

    }
}
