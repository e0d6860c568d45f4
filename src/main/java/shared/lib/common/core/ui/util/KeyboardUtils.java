/*
 * Static-only helper for hiding the soft keyboard; the private constructor keeps it from being
 * instantiated.
 */
package shared.lib.common.core.ui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Hides the soft keyboard open on the view's window.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the request to the view's window, and flags 0 hides the keyboard
        // even when it was shown explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
