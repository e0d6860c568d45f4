/*
 * Callbacks for removing or inserting license plate entries at a list position.
 */
package no.dravanor.loyaltyapp.components.identity.parking;

public interface ParkingView {
    void onPlateDelete(String plate, int position);

    void onPlateAdded(int position);
}
