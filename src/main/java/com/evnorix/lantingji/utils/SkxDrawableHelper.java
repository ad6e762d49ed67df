package com.evnorix.lantingji.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Drawable colouring (the home page tints its icons with the server's theme colour).
 */
public class SkxDrawableHelper {

    private SkxDrawableHelper() {
    }

    /**
     * Returns the drawable tinted with color. The drawable is mutated first, so other users of the same
     * resource keep their colours.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
