/*
 * Binds the identity screen's launcher navigator to the activity given at construction; each
 * provides call makes a new navigator over that same activity.
 */
package no.dravanor.loyaltyapp.components.identity.di.modules;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;
import no.dravanor.loyaltyapp.components.identity.LauncherNavigator;

/**
 * Bindings of one identity screen.
 */
@Module
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    public LauncherNavigator provideLauncherNavigator() {
        return new LauncherNavigator(activity);
    }
}
