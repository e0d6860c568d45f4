package no.dravanor.loyaltyapp.components.identity.operation;

/**
 * Refreshes the signed-in member's profile from the backend.
 */
public interface ProfileRefreshOperation {
    void refresh(Callback callback);

    interface Callback {
        void onRefreshed();

        void onLoggedOut();

        void onFailure(Throwable t);
    }
}
