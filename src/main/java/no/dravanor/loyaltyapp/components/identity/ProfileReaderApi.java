package no.dravanor.loyaltyapp.components.identity;

import java.util.HashMap;

/**
 * Reads a T, or a plain map, out of a form.
 */
public interface ProfileReaderApi<T> {
    T readDetails(IdentityForm form);

    HashMap<String, Object> toMap(IdentityForm form);
}
