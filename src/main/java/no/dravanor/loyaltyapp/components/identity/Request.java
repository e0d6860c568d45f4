package no.dravanor.loyaltyapp.components.identity;

/**
 * A request carrying a payload of type T, made by a RequestFactory.
 */
public class Request<T> {
}
