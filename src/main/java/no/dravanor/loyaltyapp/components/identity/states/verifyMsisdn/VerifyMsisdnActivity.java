package no.dravanor.loyaltyapp.components.identity.states.verifyMsisdn;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen where the member verifies a phone number, opened with the intent to continue with
 * afterwards. Its content is outside this code.
 */
public final class VerifyMsisdnActivity extends AppCompatActivity {
    private static final String EXTRA_POST_AUTHENTICATION_INTENT = "no.dravanor.loyaltyapp.post_authentication_intent";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The intent that opens this screen; intent (may be null) is what to continue with. */
        public Intent createIntent(Context context, Intent intent) {
            return new Intent(context, VerifyMsisdnActivity.class)
                    .putExtra(EXTRA_POST_AUTHENTICATION_INTENT, intent);
        }
    }
}
