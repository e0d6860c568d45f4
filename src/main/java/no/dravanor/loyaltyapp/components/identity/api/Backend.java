package no.dravanor.loyaltyapp.components.identity.api;

import android.content.Context;
import no.dravanor.loyaltyapp.R;

/**
 * Where the loyalty backend is: the "backend_url" setting, or else the default in
 * res/values/settings.xml (this machine).
 */
public final class Backend {
    public static final String SETTINGS = "settings";
    public static final String KEY_URL = "backend_url";

    private Backend() {
    }

    public static String url(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
                .getString(KEY_URL, context.getString(R.string.backend_url));
    }
}
