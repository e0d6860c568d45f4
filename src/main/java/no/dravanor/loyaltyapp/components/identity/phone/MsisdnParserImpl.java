package no.dravanor.loyaltyapp.components.identity.phone;

import no.dravanor.loyaltyapp.components.identity.account.MsisdnAccount;

/**
 * The default parser keeps the number as typed, less spaces and dashes.
 */
public class MsisdnParserImpl implements MsisdnParser {
    public static MsisdnParser defaultParser() {
        return new MsisdnParserImpl();
    }

    @Override
    public MsisdnAccount parse(String msisdn) {
        return new MsisdnAccount(msisdn.replaceAll("[\\s-]", ""));
    }
}
