package no.dravanor.loyaltyapp.components.identity.account;

/**
 * How the member signs in. Stored by name; PARSER reads the name back.
 */
public enum AccountType {
    EMAIL, MSISDN;

    public static final Parser PARSER = new Parser();

    public static final class Parser {
        /** Null in, null out. */
        public AccountType parse(String name) {
            return name == null ? null : AccountType.valueOf(name);
        }
    }
}
