/*
 * Reads a filled IdentityForm into profile data by letting each field's binding handler copy its
 * value, either into a ProfilePersonalDetails object or into a map of key to value.
 */
package no.dravanor.loyaltyapp.components.identity;

import java.util.HashMap;

import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;

public class ProfileReader implements ProfileReaderApi<ProfilePersonalDetails> {

    @Override
    public ProfilePersonalDetails readDetails(IdentityForm form) {
        ProfilePersonalDetails details = new ProfilePersonalDetails();
        for (FormField field : form.getFields()) {
            FieldBinding binding = field.getBinding();
            FieldHandler handler = binding.getHandler();
            // The field handed over is looked up again by the binding's key rather than taken from
            // the loop, whereas toMap passes the loop's field directly.
            handler.handle(form.getField(binding.getKey()), details);
        }
        return details;
    }

    @Override
    public HashMap<String, Object> toMap(IdentityForm form) {
        HashMap<String, Object> map = new HashMap<>();

        for (FormField field : form.getFields()) {
            field.getBinding().getHandler().handle(field, map);
        }
        return map;
    }
}
