package no.dravanor.loyaltyapp.components.identity;

/**
 * What the app does once the member has signed in.
 */
public interface PostAuthenticationOperation {
}
