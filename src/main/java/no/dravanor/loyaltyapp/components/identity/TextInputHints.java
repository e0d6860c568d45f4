/*
 * Puts a hint on the TextInputLayout wrapping an EditText when there is one, otherwise on the
 * EditText itself, and reads it back from the same place.
 */
package no.dravanor.loyaltyapp.components.identity;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputHints {

    public static TextInputLayout findInputLayout(EditText view) {
        // Passes 3 as the limit for the ancestor search; a null result means no TextInputLayout
        // was found.
        return ViewUtils.findAncestor(view, TextInputLayout.class, 3);
    }

    public static void setHint(EditText editText, CharSequence hint) {
        TextInputLayout inputLayout = findInputLayout(editText);
        if (inputLayout != null) {
            inputLayout.setHint(hint);
        } else {
            editText.setHint(hint);
        }
    }

    public static CharSequence getHint(EditText editText) {
        TextInputLayout inputLayout = findInputLayout(editText);
        if (inputLayout != null) {
            return inputLayout.getHint();
        } else {
            return editText.getHint();
        }
    }
}
