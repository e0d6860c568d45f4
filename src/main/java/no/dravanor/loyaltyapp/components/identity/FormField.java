package no.dravanor.loyaltyapp.components.identity;

import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * One input of an IdentityForm. Its value is the view's text, or "true"/"false" for a checkbox. A
 * required field is valid when it has text, or is ticked when it is a checkbox; an optional one
 * always is.
 */
public class FormField {
    private final String key;
    private final TextView view;
    private final FieldBinding binding;
    private final boolean required;
    private boolean valid = true;

    public FormField(String key, TextView view, FieldBinding binding, boolean required) {
        this.key = key;
        this.view = view;
        this.binding = binding;
        this.required = required;
    }

    public String getKey() {
        return key;
    }

    public TextView getView() {
        return view;
    }

    public FieldBinding getBinding() {
        return binding;
    }

    public String getValue() {
        if (view instanceof CompoundButton) {
            return String.valueOf(((CompoundButton) view).isChecked());
        }
        return view.getText().toString();
    }

    public void validate() {
        valid = !required || (view instanceof CompoundButton ? ((CompoundButton) view).isChecked() : view.length() > 0);
    }

    public boolean isValid() {
        return valid;
    }

    public void reset() {
        valid = true;
    }
}
