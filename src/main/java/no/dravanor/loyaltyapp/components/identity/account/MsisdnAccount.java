/*
 * Holds one phone number as an immutable value; the constructor takes it unchecked, null included.
 */
package no.dravanor.loyaltyapp.components.identity.account;

/**
 * A phone-number (msisdn) account.
 */
public class MsisdnAccount {
    private final String msisdn;

    public MsisdnAccount(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
