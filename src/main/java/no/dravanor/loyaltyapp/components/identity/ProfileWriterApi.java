package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.components.identity.api.rro.UserConsentsRRO;

/**
 * Writes a form's values into a T and into the member's consents.
 */
public interface ProfileWriterApi<T> {
    void writeDetails(IdentityForm form, T details);

    void writeConsents(IdentityForm form, UserConsentsRRO rro);
}
