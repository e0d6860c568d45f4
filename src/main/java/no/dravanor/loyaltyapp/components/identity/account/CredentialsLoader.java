package no.dravanor.loyaltyapp.components.identity.account;

/**
 * Loads saved sign-in credentials.
 */
public interface CredentialsLoader {
}
