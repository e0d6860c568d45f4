/*
 * Holds a form's fields keyed by their own keys, together with dialog and view pickers that are
 * tied to those fields by key. Callers bind the pickers to field views, run validate, then read
 * isValid and getInvalidField. reset restores the valid state and resets each field, and
 * pausePickers forwards pause only to the dialog pickers.
 */
package no.dravanor.loyaltyapp.components.identity;

import android.app.FragmentManager;
import android.widget.EditText;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import no.dravanor.loyaltyapp.components.identity.pickers.DialogPicker;
import no.dravanor.loyaltyapp.components.identity.pickers.ViewPicker;

public class IdentityForm {
    private FormField invalidField;
    private boolean valid;
    /**
     * LinkedHashMap keeps the constructor's list order, which decides which field validate reports
     * first.
     */
    private Map<String, FormField> fieldsByKey = new LinkedHashMap<>();
    private List<DialogPicker> dialogPickers;
    private List<ViewPicker> viewPickers;

    public IdentityForm(List<FormField> fields, List<DialogPicker> dialogPickers, List<ViewPicker> viewPickers) {
        for (FormField field : fields) {
            // A duplicate key replaces the earlier field but keeps that key's original position.
            this.fieldsByKey.put(field.getKey(), field);
        }
        this.dialogPickers = dialogPickers;
        this.viewPickers = viewPickers;
    }

    public FormField getField(String key) {
        return this.fieldsByKey.get(key);
    }

    public void reset() {
        this.valid = true;
        this.invalidField = null;
        for (FormField field : this.fieldsByKey.values()) {
            field.reset();
        }
    }

    // Attaches every picker to the view of the field it is keyed to.
    public void bindPickers(FragmentManager fm) {
        for (DialogPicker picker : this.dialogPickers) {
            FormField field = getField(picker.getFieldKey());
            // Dialog pickers need the field's view to be an EditText, or this cast throws
            // ClassCastException.
            picker.bind((EditText) field.getView(), fm);
        }
        for (ViewPicker picker : this.viewPickers) {
            FormField field = getField(picker.getFieldKey());
            picker.bind(field.getView());
        }
    }

    public String getValue(String fieldName) {
        // fieldName must match a field key, because getField returns null for an unknown key.
        return getField(fieldName).getValue();
    }

    public Collection<FormField> getFields() {
        return this.fieldsByKey.values();
    }

    public FormField getInvalidField() {
        return this.invalidField;
    }

    public boolean isValid() {
        return this.valid;
    }

    public void pausePickers() {
        for (DialogPicker picker : this.dialogPickers) {
            picker.onPause();
        }
    }

    // Validates fields in order and stops at the first invalid one.
    public void validate() {
        this.valid = true;
        for (FormField field : this.fieldsByKey.values()) {
            field.validate();
            if (!field.isValid()) {
                this.valid = false;
                this.invalidField = field;
                // With fields A, B and C where B is invalid, C is never validated and invalidField
                // is B.
                break;
            }
        }
    }
}
