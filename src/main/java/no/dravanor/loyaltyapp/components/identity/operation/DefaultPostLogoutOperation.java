/*
 * Ends the signed-in state by clearing the stored auth first, then opening LoginActivity as the
 * root of a fresh task.
 */
package no.dravanor.loyaltyapp.components.identity.operation;

import android.content.Context;
import android.content.Intent;
import no.dravanor.loyaltyapp.components.identity.AuthPreferences;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;

/**
 * Clears the stored login and opens the login screen in a new task.
 */
public class DefaultPostLogoutOperation implements PostLogoutOperation {
    private final Context context;

    public DefaultPostLogoutOperation(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        AuthPreferences.clearAuth(context);
        // NEW_TASK lets a non-activity context start the screen; CLEAR_TASK, which needs it,
        // removes existing activities so Back cannot return to signed-in screens.
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
