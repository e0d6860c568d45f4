/*
 * Builds the parking screen's object graph from an ApplicationModule and a ParkingModule.
 * initialize turns each module method into a provider lambda, and the lambdas call each other when
 * a dependent object is needed. inject hands the activity to a members injector made from the
 * navigation delegate and presenter providers. Nothing is cached, so every get runs the module
 * methods again.
 */
package no.dravanor.loyaltyapp.components.identity.di.component;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.api.UserApi;
import no.dravanor.loyaltyapp.components.identity.di.ApplicationModule;
import no.dravanor.loyaltyapp.components.identity.di.module.ParkingModule;
import no.dravanor.loyaltyapp.components.identity.operation.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.operation.ProfileRefreshOperation;
import no.dravanor.loyaltyapp.components.identity.parking.LicensePlatesPresenter;
import no.dravanor.loyaltyapp.components.identity.parking.ParkingActivity;
import no.dravanor.loyaltyapp.components.identity.parking.ParkingActivityMembersInjector;
import no.dravanor.loyaltyapp.components.identity.parking.interactor.LicensePlatesLoader;
import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileUpdateInteractor;
import org.greenrobot.eventbus.EventBus;
import shared.lib.common.core.ui.util.actions.NavigationDelegate;

/**
 * LicensePlatesComponent, written by hand as Dagger generates it: the activity's members go
 * through ParkingActivityMembersInjector; every binding is unscoped, made anew when asked for.
 */
public final class DaggerLicensePlatesComponent implements LicensePlatesComponent {
    /**
     * Each get calls the module method and fails with a NullPointerException when it returns null.
     */
    private Provider<AuthSession> provideAuthSessionProvider;
    private Provider<PostLogoutOperation> providePostLogoutOperationProvider;
    private Provider<UserApi> provideUserApiProvider;
    private Provider<EventBus> provideEventBusProvider;
    private Provider<ProfileRefreshOperation> provideProfileRefreshOperationProvider;
    private Provider<ProfileUpdateInteractor> provideProfileUpdateInteractorProvider;
    private Provider<NavigationDelegate> provideNavigationDelegateProvider;
    private Provider<LicensePlatesLoader> provideLicensePlatesLoaderProvider;
    private Provider<LicensePlatesPresenter> provideLicensePlatesPresenterProvider;
    private MembersInjector<ParkingActivity> parkingActivityMembersInjector;

    private DaggerLicensePlatesComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final ApplicationModule applicationModule = builder.applicationModule;
        final ParkingModule parkingModule = builder.parkingModule;
        // The lambdas read the other provider fields when called, not when assigned, so the order
        // of these lambda assignments does not matter among themselves.
        this.provideAuthSessionProvider = () -> Preconditions.checkNotNullFromProvides(
                applicationModule.provideAuthSession());
        this.providePostLogoutOperationProvider = () -> Preconditions.checkNotNullFromProvides(
                applicationModule.providePostLogoutOperation());
        this.provideUserApiProvider = () -> Preconditions.checkNotNullFromProvides(
                applicationModule.provideUserApi());
        this.provideEventBusProvider = () -> Preconditions.checkNotNullFromProvides(
                applicationModule.provideEventBus());
        this.provideProfileRefreshOperationProvider = () -> Preconditions.checkNotNullFromProvides(
                applicationModule.provideProfileRefreshOperation(provideUserApiProvider.get(),
                        provideAuthSessionProvider.get(), provideEventBusProvider.get()));
        this.provideProfileUpdateInteractorProvider = () -> Preconditions.checkNotNullFromProvides(
                applicationModule.provideProfileUpdateInteractor(provideUserApiProvider.get(),
                        provideAuthSessionProvider.get(), provideEventBusProvider.get()));
        this.provideNavigationDelegateProvider = () -> Preconditions.checkNotNullFromProvides(
                parkingModule.provideNavigationDelegate());
        // The loader gets a refresh operation made here, which itself builds a new ProfileManager
        // and InterestsManager through the application module.
        this.provideLicensePlatesLoaderProvider = () -> Preconditions.checkNotNullFromProvides(
                parkingModule.provideLicensePlatesLoader(provideAuthSessionProvider.get(),
                        provideProfileRefreshOperationProvider.get(), provideUserApiProvider.get()));
        // Worked count: one presenter get builds a loader, which takes its refresh operation's
        // UserApi and its own, for two. It also builds an update interactor with a third UserApi.
        // That makes three Retrofit clients and three event-bus lookups, all sharing the one
        // session.
        this.provideLicensePlatesPresenterProvider = () -> Preconditions.checkNotNullFromProvides(
                parkingModule.provideLicensePlatesPresenter(provideLicensePlatesLoaderProvider.get(),
                        providePostLogoutOperationProvider.get(), provideProfileUpdateInteractorProvider.get(),
                        provideEventBusProvider.get()));
        // This assignment must come last: create takes the provider objects themselves, so both
        // fields have to be assigned already or the injector would hold null.
        this.parkingActivityMembersInjector = ParkingActivityMembersInjector.create(
                provideNavigationDelegateProvider, provideLicensePlatesPresenterProvider);
    }

    @Override
    public void inject(ParkingActivity activity) {
        // Delegates to the members injector built in initialize, which was made from the
        // navigation-delegate and presenter providers.
        parkingActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Both modules are required: the setters reject null at once, and build fails if either was
     * never set.
     */
    public static final class Builder {
        private ApplicationModule applicationModule;
        private ParkingModule parkingModule;

        private Builder() {
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder parkingModule(ParkingModule parkingModule) {
            this.parkingModule = Preconditions.checkNotNull(parkingModule);
            return this;
        }

        public LicensePlatesComponent build() {
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
            Preconditions.checkBuilderRequirement(parkingModule, ParkingModule.class);
            return new DaggerLicensePlatesComponent(this);
        }
    }
}
