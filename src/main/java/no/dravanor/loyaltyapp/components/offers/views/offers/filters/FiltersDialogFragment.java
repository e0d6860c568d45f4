/*
 * Exposes one static Companion whose newInstance returns a fresh dialog with no arguments set.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers.filters;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog the offer filters are picked in.
 */
public final class FiltersDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * With the constructor private, the static Companion field is the only instance.
         */
        private Companion() {
        }

        public FiltersDialogFragment newInstance() {
            return new FiltersDialogFragment();
        }
    }
}
