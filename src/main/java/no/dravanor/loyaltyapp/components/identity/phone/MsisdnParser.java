/*
 * Turns a phone number as entered into an MsisdnAccount.
 */
package no.dravanor.loyaltyapp.components.identity.phone;

import no.dravanor.loyaltyapp.components.identity.account.MsisdnAccount;

public interface MsisdnParser {
    MsisdnAccount parse(String msisdn);
}
