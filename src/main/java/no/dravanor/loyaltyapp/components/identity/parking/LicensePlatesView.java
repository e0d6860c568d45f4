package no.dravanor.loyaltyapp.components.identity.parking;

import java.util.ArrayList;

/**
 *
 * Interface for license plates view.
 */
public interface LicensePlatesView {

   void showSaveFailed();

   void showSaved();

   /**
    * Shows the license plates.
    * @param plates ArrayList of Strings for the plates.
    */
   void showLicensePlates(ArrayList<String> plates);

   /**
    * Show state for the view.
    * @param state States in the parking screen.
    */
   void showState(LicensePlatesState state);

   void showFailure();

   /**
    * Used when updatePlates gets a null list, instead of showState.
    */
   void showEmpty();
}
