package no.dravanor.loyaltyapp.components.identity.parking.interactor;

import java.util.List;

/**
 * Interactor that fetches the user's license plates.
 */
public interface LicensePlatesInteractor {

    /**
     * Callback for {@link #fetchLicensePlates(LicensePlatesCallback)}
     */
    interface LicensePlatesCallback {

        /**
         * The presenter shows EMPTY for an empty list and NOT_EMPTY otherwise.
         */
        void onLoaded(List<String> licensePlates);

        /**
         * The session ended; the presenter then runs its post-logout operation.
         */
        void onLoggedOut();

        void onFailed();
    }

    /**
     * Fetches the license plates for the user.
     */
    void fetchLicensePlates(LicensePlatesCallback callback);
}
