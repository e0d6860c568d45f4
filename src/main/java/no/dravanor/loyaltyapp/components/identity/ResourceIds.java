/*
 * Re-exports sixteen view ids from the app's R class under their R names, so code in this package
 * reads them as ResourceIds constants.
 */
package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.R;

/**
 * View ids the identity screens look up.
 */
public final class ResourceIds {
    /**
     * The first eight ids cover content, error and retry, toolbar, and the loading, error,
     * not-registered and registered views.
     */
    public static final int contentView = R.id.contentView;
    public static final int errorView = R.id.errorView;
    public static final int errorRetry = R.id.errorRetry;
    public static final int toolbar = R.id.toolbar;
    public static final int viewLoading = R.id.viewLoading;
    public static final int viewError = R.id.viewError;
    public static final int viewNotRegistered = R.id.viewNotRegistered;
    public static final int viewRegistered = R.id.viewRegistered;
    /**
     * The rest are the plate lists, the register, unregister, remove and next buttons, and the
     * parkingLpn fields.
     */
    public static final int licensePlateList = R.id.licensePlateList;
    public static final int registeredPlateList = R.id.registeredPlateList;
    public static final int parkingButtonRegister = R.id.parkingButtonRegister;
    public static final int parkingButtonUnregister = R.id.parkingButtonUnregister;
    public static final int parkingLpn = R.id.parkingLpn;
    public static final int removeButton = R.id.removeButton;
    public static final int parkingLpnRegistered = R.id.parkingLpnRegistered;
    public static final int nextRegistrationButton = R.id.nextRegistrationButton;

    private ResourceIds() {
    }
}
