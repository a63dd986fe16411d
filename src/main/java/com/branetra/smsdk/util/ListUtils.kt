/*
 * Provides two list helpers for nulls: one returns the first non-null element, and the other
 * copies the non-null elements into a new list in their original order.
 */
package com.branetra.smsdk.util

internal object ListUtils {
    @Deprecated(message = "use kotlin extensions")
    fun <T> findFirstNonNull(list: List<T?>): T? {
        for (el in list) {
            if (el != null) {
                return el
            }
        }

        // Reached for an empty list or a list holding only nulls.
        return null
    }

    @Deprecated(message = "use kotlin extensions")
    fun <T> filterNull(list: List<T?>): List<T> {
        val filtered = ArrayList<T>()

        for (el in list) {
            if (el != null) {
                filtered.add(el)
            }
        }

        // The result is a new list, so the input list is not modified.
        return filtered
    }
}
