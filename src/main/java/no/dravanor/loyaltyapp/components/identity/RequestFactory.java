/*
 * Turns a field binding builder into a Request of the same type.
 */
package no.dravanor.loyaltyapp.components.identity;

public interface RequestFactory<T> {
    Request<T> create(FieldBinding.Builder<T> fieldBindingBuilder);
}
