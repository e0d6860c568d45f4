package shared.lib.common.core.ui.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the shared UI library.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, int stringId, int duration) {
        // Builds the toast from a string resource id and shows it at once; duration is
        // Toast.LENGTH_SHORT or LENGTH_LONG.
        Toast.makeText(context, stringId, duration).show();
    }
}
