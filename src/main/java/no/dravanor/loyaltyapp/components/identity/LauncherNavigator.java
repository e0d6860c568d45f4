/*
 * Starts the app's own entry activity through the Activity it holds.
 */
package no.dravanor.loyaltyapp.components.identity;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's launcher screen (its MAIN/LAUNCHER activity).
 */
public class LauncherNavigator {
    private final Activity activity;

    public LauncherNavigator(Activity activity) {
        this.activity = activity;
    }

    public void openLauncher() {
        // setPackage limits the MAIN/LAUNCHER match to this app, so other installed apps' entry
        // activities are never offered.
        activity.startActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(activity.getPackageName()));
    }
}
