package i.a.a.a.b.a;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the shared UI library.
 */
public final class b_2 {
    private b_2() {
    }

    public static void a(Context context, int stringId, int duration) {
        Toast.makeText(context, stringId, duration).show();
    }
}
