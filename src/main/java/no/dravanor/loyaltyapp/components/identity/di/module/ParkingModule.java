/*
 * Builds the parking screen's objects from the activity passed in and from bindings the
 * application module supplies. Nothing is cached here, so each provides call returns a new object.
 */
package no.dravanor.loyaltyapp.components.identity.di.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.Module;
import dagger.Provides;
import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.api.UserApi;
import no.dravanor.loyaltyapp.components.identity.operation.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.operation.ProfileRefreshOperation;
import no.dravanor.loyaltyapp.components.identity.parking.LicensePlatesPresenter;
import no.dravanor.loyaltyapp.components.identity.parking.interactor.LicensePlatesLoader;
import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileUpdateInteractor;

import org.greenrobot.eventbus.EventBus;

import shared.lib.common.core.ui.util.actions.NavigationDelegate;

/**
 * Bindings of the parking screen: its navigation delegate and its presenter.
 */
@Module
public class ParkingModule {
    /**
     * The screen's activity, held for the module's lifetime; only the navigation delegate uses it.
     */
    private final AppCompatActivity activity;

    public ParkingModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Provides
    public NavigationDelegate provideNavigationDelegate() {
        return new NavigationDelegate(activity);
    }

    @Provides
    public LicensePlatesLoader provideLicensePlatesLoader(AuthSession session, ProfileRefreshOperation refreshOperation, UserApi userApi) {
        // Passes the session, refresh operation and member API straight through; the component
        // supplies a fresh refresh operation and API for each loader.
        return new LicensePlatesLoader(session, refreshOperation, userApi);
    }

    @Provides
    public LicensePlatesPresenter provideLicensePlatesPresenter(LicensePlatesLoader loader, PostLogoutOperation postLogoutOperation,
                                                                ProfileUpdateInteractor updateInteractor, EventBus eventBus) {
        // The presenter is the one binding here that depends on another of this module's bindings,
        // the loader, alongside logout, profile-update and event-bus collaborators.
        return new LicensePlatesPresenter(loader, postLogoutOperation, updateInteractor, eventBus);
    }
}
