/*
 * Shared stateless click listener whose only action is closing the dialog; one static instance
 * serves every dialog button that needs it.
 */
package no.dravanor.loyaltyapp.components.identity.parking;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
