package no.dravanor.loyaltyapp.components.identity.parking;

/**
 * Fills the activity's two injected fields from their providers, calling get() on each provider
 * every time it injects.
 */
public final class ParkingActivityMembersInjector implements

        d.a_2<ParkingActivity> {

    private final f.a.a_2<i.a.a.a.b.a.t.d_2> navigationDelegateProvider;
    private final f.a.a_2<LicensePlatesPresenter> presenterProvider;


    public ParkingActivityMembersInjector(f.a.a_2<i.a.a.a.b.a.t.d_2>
                                                  navigationDelegateProvider, f.a.a_2<LicensePlatesPresenter>
                                                  presenterProvider) {

        this.navigationDelegateProvider = navigationDelegateProvider;
        this.presenterProvider = presenterProvider;
    }

    public static d.a_2<ParkingActivity> create(f.a.a_2<i.a.a.a.b.a.t.d_2>
                                                        navigationDelegateProvider, f.a.a_2<LicensePlatesPresenter>
                                                        presenterProvider) {

        return new ParkingActivityMembersInjector(navigationDelegateProvider,
                presenterProvider);
    }


    @Override
    public void a(ParkingActivity instance) {


        // A null instance fails here with a clear message instead of on the first field write.
        if (instance == null) {

            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The fields are public so they can be assigned directly from here.
        instance.navigationDelegate = navigationDelegateProvider.get();
        instance.presenter = presenterProvider.get();
    }


}
