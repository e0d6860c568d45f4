package no.dravanor.loyaltyapp.components.identity.states.verifyMsisdn;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The phone-number verification screen; opened with the intent to continue with afterwards.
 */
public class VerifyMsisdnActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Intent createIntent(Context context, Intent intent) {
            return new Intent(context, VerifyMsisdnActivity.class).putExtra(Intent.EXTRA_INTENT, intent);
        }
    }
}
