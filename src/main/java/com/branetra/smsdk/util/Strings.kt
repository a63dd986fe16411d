package com.branetra.smsdk.util

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object Strings {
    /**
     * Typical string isNullOrEmpty. If `trim` is set to `true` then the method will
     * trim whitespace prior to the check.
     */
    @JvmStatic
    @JvmOverloads
    @Deprecated(message = "Use kotlin functions")
    fun isNullOrEmpty(s: String?, trim: Boolean = false): Boolean {
        // With trim set, a string of only whitespace counts as empty.
        val check = if (trim) s?.trim() else s
        return check.isNullOrEmpty()
    }
}
