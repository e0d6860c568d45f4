/*
 * Re-exports five layout ids from the app's R class under their R names.
 */
package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.R;

/**
 * Layouts of the identity screens.
 */
public final class LayoutResources {
    public static final int activity_verify_msisdn_link = R.layout.activity_verify_msisdn_link;
    public static final int activity_parking = R.layout.activity_parking;
    public static final int license_plate_item = R.layout.license_plate_item;
    public static final int registered_plate_item = R.layout.registered_plate_item;
    public static final int next_item = R.layout.next_item;

    /**
     * Private, so the class is never instantiated; only its constants are read.
     */
    private LayoutResources() {
    }
}
