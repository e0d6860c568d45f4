package no.dravanor.loyaltyapp.components.identity.validation;

/**
 * A field the backend rejected, and why.
 */
public class ValidationError {
    public final String field;
    public final String message;

    public ValidationError(String field, String message) {
        this.field = field;
        this.message = message;
    }
}
