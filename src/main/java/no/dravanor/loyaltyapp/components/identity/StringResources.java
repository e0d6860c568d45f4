/*
 * Re-exports nine string ids from the app's R class under their R names.
 */
package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.R;

/**
 * Strings the identity screens show.
 */
public final class StringResources {
    /**
     * Messages for an expired and for a verified verification link.
     */
    public static final int identity_verification_link_expired = R.string.identity_verification_link_expired;
    public static final int identity_verification_link_verified = R.string.identity_verification_link_verified;
    /**
     * Parking texts follow: registration error, unregistration success, empty parkingLpn, and the
     * dialog's text with its delete and cancel buttons.
     */
    public static final int parking_registration_error = R.string.parking_registration_error;
    public static final int parking_unregistration_success = R.string.parking_unregistration_success;
    public static final int parking_lpn_empty = R.string.parking_lpn_empty;
    public static final int parking_dialog_text = R.string.parking_dialog_text;
    public static final int parking_delete_button = R.string.parking_delete_button;
    public static final int parking_cancel_button = R.string.parking_cancel_button;
    public static final int session_expired = R.string.session_expired;

    /**
     * Private constructor; the class only holds constants.
     */
    private StringResources() {
    }
}
