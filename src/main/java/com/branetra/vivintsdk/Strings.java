/*
 * Null-or-empty string checks; an optional trim flag makes whitespace-only strings count as empty.
 */
package com.branetra.vivintsdk;

import android.support.annotation.Nullable;

public class Strings {

    public static boolean isNullOrEmpty(@Nullable String string) {
        return isNullOrEmpty(string, false);
    }

    public static boolean isNullOrEmpty(@Nullable String string, boolean trim) {
        // With trim set, "  " becomes "" and counts as empty; without it, "  " has length 2 and
        // does not.
        if (string != null && trim) {
            string = string.trim();
        }
        return string == null || string.length() == 0;
    }
}
