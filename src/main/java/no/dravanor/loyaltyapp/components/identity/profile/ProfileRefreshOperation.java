package no.dravanor.loyaltyapp.components.identity.profile;

/**
 * Resolves a profile conflict by refreshing the member's profile.
 */
public interface ProfileRefreshOperation {
    void refresh(Callback callback);

    interface Callback {
        void onResolved();

        void onError(Throwable t);

        void onRetry();
    }
}
