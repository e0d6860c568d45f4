package no.dravanor.loyaltyapp.components.identity.pickers;

import android.app.FragmentManager;
import android.widget.EditText;

/**
 * Picks the value of a form field in a dialog opened from the field's EditText.
 */
public interface DialogPicker {
    String getFieldKey();

    void bind(EditText editText, FragmentManager fragmentManager);

    void onPause();
}
