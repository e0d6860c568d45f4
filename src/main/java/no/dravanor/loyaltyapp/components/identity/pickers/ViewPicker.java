package no.dravanor.loyaltyapp.components.identity.pickers;

import android.view.View;

/**
 * Picks the value of a form field from the field's view.
 */
public interface ViewPicker {
    String getFieldKey();

    void bind(View view);
}
