/*
 * Declares the parking screen's component, which combines the application-wide and parking
 * modules.
 */
package no.dravanor.loyaltyapp.components.identity.di.component;

import dagger.Component;
import no.dravanor.loyaltyapp.components.identity.di.ApplicationModule;
import no.dravanor.loyaltyapp.components.identity.di.module.ParkingModule;
import no.dravanor.loyaltyapp.components.identity.parking.ParkingActivity;

/**
 * Component of the parking screen.
 */
@Component(modules = {ApplicationModule.class, ParkingModule.class})
public interface LicensePlatesComponent {
    // Fills the activity's injected members; DaggerLicensePlatesComponent builds every object anew
    // when asked.
    void inject(ParkingActivity activity);
}
