package no.dravanor.loyaltyapp.components.identity.operation;

/**
 * What the app does once the member's session has ended.
 */
public interface PostLogoutOperation {
    void execute();
}
