/*
 * Fills an IdentityForm from profile data, the reverse of ProfileReader: each field's binding
 * handler copies a value from the details or consents object into the form field.
 */
package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserConsentsRRO;

public class ProfileWriter implements ProfileWriterApi<ProfilePersonalDetails> {

    @Override
    public void writeDetails(IdentityForm form, ProfilePersonalDetails details) {
        for (FormField field : form.getFields()) {
            FieldBinding binding = field.getBinding();
            FieldHandler handler = binding.getHandler();
            // Arguments go details first, field second, the opposite order of ProfileReader's
            // call.
            handler.handle(details, form.getField(binding.getKey()));
        }
    }


    @Override
    public void writeConsents(IdentityForm form, UserConsentsRRO rro) {
        for (FormField field : form.getFields()) {
            field.getBinding().getHandler().handle(rro, field);
        }
    }
}
