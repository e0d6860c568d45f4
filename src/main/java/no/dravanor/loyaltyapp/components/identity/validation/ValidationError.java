package no.dravanor.loyaltyapp.components.identity.validation;

/**
 * A field the backend rejected, and why.
 */
public class ValidationError {
    public String field;
    public String message;
}
