package no.dravanor.loyaltyapp.components.identity.registration.submit;

import java.util.Set;

import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;
import no.dravanor.loyaltyapp.components.identity.validation.ValidationError;

/**
 * What a registration submit posts on the event bus when it does not go on to sign in.
 */
public class RegistrationEvent {

    /** The backend rejected these fields. */
    public static class ValidationFailed {
        public final String username;
        public final ProfilePersonalDetails details;
        public final Set<ValidationError> violations;

        public ValidationFailed(String username, ProfilePersonalDetails details, Set<ValidationError> violations) {
            this.username = username;
            this.details = details;
            this.violations = violations;
        }
    }

    /** The submit could not be completed: no answer, or an answer other than success or field errors. */
    public static class Failed {
        public final Throwable error;

        public Failed(Throwable error) {
            this.error = error;
        }
    }
}
