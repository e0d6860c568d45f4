/*
 * Wraps a bitmap in a BitmapDrawable and sets its gravity from a pipe-separated list of layout
 * gravity names, which parseGravity turns into Android Gravity flags.
 */
package no.dravanor.loyaltyapp.components.identity.login;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;

/**
 * The login screens' background: a bitmap placed by a gravity written as in layouts, e.g.
 * "bottom|fill_horizontal|clip_vertical".
 */
public final class LoginBackground {
    private LoginBackground() {
    }

    public static BitmapDrawable create(Resources resources, Bitmap bitmap, String gravity) {
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        drawable.setGravity(parseGravity(gravity));
        return drawable;
    }

    /**
     * ORs one flag per name into NO_GRAVITY, so "bottom|fill_horizontal|clip_vertical" yields
     * Gravity.BOTTOM | FILL_HORIZONTAL | CLIP_VERTICAL, and a repeated name changes nothing.
     */
    private static int parseGravity(String gravity) {
        int value = Gravity.NO_GRAVITY;
        // Spaces around each name are trimmed, so "bottom | left" works, but names are
        // case-sensitive; a null gravity throws NullPointerException here.
        for (String name : gravity.split("\\|")) {
            switch (name.trim()) {
                case "top": value |= Gravity.TOP; break;
                case "bottom": value |= Gravity.BOTTOM; break;
                case "left": value |= Gravity.LEFT; break;
                case "right": value |= Gravity.RIGHT; break;
                case "start": value |= Gravity.START; break;
                case "end": value |= Gravity.END; break;
                case "center_vertical": value |= Gravity.CENTER_VERTICAL; break;
                case "center_horizontal": value |= Gravity.CENTER_HORIZONTAL; break;
                case "center": value |= Gravity.CENTER; break;
                case "fill_vertical": value |= Gravity.FILL_VERTICAL; break;
                case "fill_horizontal": value |= Gravity.FILL_HORIZONTAL; break;
                case "fill": value |= Gravity.FILL; break;
                case "clip_vertical": value |= Gravity.CLIP_VERTICAL; break;
                case "clip_horizontal": value |= Gravity.CLIP_HORIZONTAL; break;
                // Any other name throws, including the empty piece from an empty string or a
                // doubled "||"; the drawable already made in create is then discarded.
                default: throw new IllegalArgumentException("Unknown gravity: " + name);
            }
        }
        return value;
    }
}
