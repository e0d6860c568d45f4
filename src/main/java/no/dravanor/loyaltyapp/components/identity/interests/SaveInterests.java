package no.dravanor.loyaltyapp.components.identity.interests;

import no.dravanor.loyaltyapp.components.identity.api.rro.ProfileInterests;

/**
 * Sends the member's interests to the backend; the outcome is posted on the event bus.
 */
public interface SaveInterests {
    void save(ProfileInterests interests);

    /** The backend refused the request as malformed (400). */
    class InvalidRequestEvent {
    }

    class ErrorEvent {
        public final Throwable error;

        public ErrorEvent(Throwable error) {
            this.error = error;
        }
    }

    /** A conflict was resolved by refreshing the profile; the stored interests are the backend's. */
    class ConflictResolvedEvent {
    }
}
