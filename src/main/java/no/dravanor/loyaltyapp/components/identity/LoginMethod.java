package no.dravanor.loyaltyapp.components.identity;

/**
 * How the member signs in.
 */
public enum LoginMethod {
    Msisdn
}
