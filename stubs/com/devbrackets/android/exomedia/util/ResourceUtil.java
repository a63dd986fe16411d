// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia) ResourceUtil: plain stand-in built on the support library.
package com.devbrackets.android.exomedia.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public final class ResourceUtil {
    private ResourceUtil() {
    }

    @ColorInt
    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** Returns the drawable {@code drawableRes} tinted with the color state list {@code tintListRes}. */
    public static Drawable tintList(Context context, @DrawableRes int drawableRes, @ColorRes int tintListRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(context, tintListRes));
        return drawable;
    }
}
