/*
 * Dagger MembersInjector that fills ParkingActivity's two public fields from the providers it was
 * created with. create and the constructor only store the providers. injectMembers reads one value
 * from each provider per call, so whether the activity gets a shared or a fresh instance depends
 * on how those providers are bound.
 */
package no.dravanor.loyaltyapp.components.identity.parking;

public final class ParkingActivityMembersInjector implements

        dagger.MembersInjector<ParkingActivity> {

    private final javax.inject.Provider<shared.lib.common.core.ui.util.actions.NavigationDelegate> navigationDelegateProvider;
    private final javax.inject.Provider<LicensePlatesPresenter> presenterProvider;


    public ParkingActivityMembersInjector(javax.inject.Provider<shared.lib.common.core.ui.util.actions.NavigationDelegate>
                                                  navigationDelegateProvider, javax.inject.Provider<LicensePlatesPresenter>
                                                  presenterProvider) {

        this.navigationDelegateProvider = navigationDelegateProvider;
        this.presenterProvider = presenterProvider;
    }

    public static dagger.MembersInjector<ParkingActivity> create(javax.inject.Provider<shared.lib.common.core.ui.util.actions.NavigationDelegate>
                                                        navigationDelegateProvider, javax.inject.Provider<LicensePlatesPresenter>
                                                        presenterProvider) {

        return new ParkingActivityMembersInjector(navigationDelegateProvider,
                presenterProvider);
    }


    @Override
    public void injectMembers(ParkingActivity instance) {


        // A null activity fails here with a clear message instead of failing on the field
        // assignments.
        if (instance == null) {

            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The delegate is assigned before the presenter, each through one get() call on its
        // provider.
        instance.navigationDelegate = navigationDelegateProvider.get();
        instance.presenter = presenterProvider.get();
    }


}
