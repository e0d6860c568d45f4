/*
 * Opens the offer filters dialog for an activity through one shared instance, logging instead of
 * crashing when the activity can no longer accept fragment transactions.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersDialogFragment;

public final class FiltersDialogHelper {

	public static final FiltersDialogHelper INSTANCE = new FiltersDialogHelper();

	/**
	 * Opens filters dialog as a fragment
	 *
	 * @param activity calling activity
	 */
	public final void showFiltersDialog(final AppCompatActivity activity) {

		// DialogFragment.show commits a fragment transaction, which throws IllegalStateException
		// once the activity has saved its state. The catch only logs under the activity's class
		// name, so no dialog appears in that case.
		try {
			final FragmentManager fragmentManager = activity.getSupportFragmentManager();
			final DialogFragment dialog = FiltersDialogFragment.Companion.newInstance();
			dialog.setCancelable(true);
			dialog.show(fragmentManager, "FiltersDialogFragment");
		} catch (IllegalStateException exception) {
			Log.d(activity.getClass().getSimpleName(), "Tried to open dialog after activity was shut down");
		}
	}

	private FiltersDialogHelper() { /* no op */ }
}
