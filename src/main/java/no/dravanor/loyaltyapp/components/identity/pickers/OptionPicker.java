package no.dravanor.loyaltyapp.components.identity.pickers;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Picks one of the given options for a field: a click on the field's view opens a list of them,
 * and the one picked becomes the view's text. onPause closes the list if it is open.
 */
public class OptionPicker implements DialogPicker, ViewPicker {
    private final String fieldKey;
    private final String[] options;
    private AlertDialog dialog;

    public OptionPicker(String fieldKey, String[] options) {
        this.fieldKey = fieldKey;
        this.options = options;
    }

    @Override
    public String getFieldKey() {
        return fieldKey;
    }

    @Override
    public void bind(EditText editText, FragmentManager fragmentManager) {
        // The list is a plain dialog, so it needs no fragment manager.
        bind(editText);
    }

    @Override
    public void bind(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new AlertDialog.Builder(view.getContext())
                        .setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                ((TextView) view).setText(options[which]);
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onPause() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
