package no.dravanor.loyaltyapp.components.identity;

/**
 * Binds a form field's key to the handler that moves its value to and from a T.
 */
public class FieldBinding<T> {
    private final String key;
    private final FieldHandler handler;

    public FieldBinding(String key, FieldHandler handler) {
        this.key = key;
        this.handler = handler;
    }

    public String getKey() {
        return key;
    }

    public FieldHandler getHandler() {
        return handler;
    }

    public static class Builder<T> {
    }
}
