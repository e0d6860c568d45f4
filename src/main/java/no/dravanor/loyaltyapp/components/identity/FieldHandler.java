package no.dravanor.loyaltyapp.components.identity;

/**
 * Moves a value between a form field and an object. Callers hand the two in either order.
 */
public interface FieldHandler {
    void handle(Object a, Object b);
}
