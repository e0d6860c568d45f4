package no.dravanor.loyaltyapp.components.identity;

/**
 * The post-authentication operation defaultConfig installs.
 */
public class DefaultCallbacks implements PostAuthenticationOperation {
}
