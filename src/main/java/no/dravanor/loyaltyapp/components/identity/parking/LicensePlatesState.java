package no.dravanor.loyaltyapp.components.identity.parking;

/**
 * States of the license plates view.
 */
public enum LicensePlatesState {
    /**
     * Shown before each fetch; EMPTY, NOT_EMPTY or ERROR follows.
     */
    LOADING,
    ERROR,
    NOT_EMPTY,
    EMPTY
}
