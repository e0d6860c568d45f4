package no.dravanor.loyaltyapp.components.identity;

import android.view.View;
import android.view.ViewParent;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The nearest ancestor of the view of the given type, looking at most maxDepth parents up; null
     * when there is none.
     */
    public static <T> T findAncestor(View view, Class<T> type, int maxDepth) {
        ViewParent parent = view.getParent();
        for (int depth = 0; depth < maxDepth && parent != null; depth++) {
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
            parent = parent.getParent();
        }
        return null;
    }
}
