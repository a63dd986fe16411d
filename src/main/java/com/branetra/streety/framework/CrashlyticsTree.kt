/*
 * Sends each Timber log call to Crashlytics as one line of priority tag, optional bracketed tag
 * and message, and passes any attached throwable to Crashlytics.logException as well.
 */
package com.branetra.streety.framework

import android.util.Log
import com.crashlytics.android.Crashlytics
import timber.log.Timber

/**
 * Forwards timber calls to fabric crashlytics
 */
class CrashlyticsTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        Crashlytics.log(priorityPrefix(priority) + tagPrefix(tag) + message)

        throwable?.let {
            Crashlytics.logException(it)
        }
    }

    private fun tagPrefix(tag: String?): String {
        return if(tag != null) "[$tag]" else ""
    }

    /**
     * Unknown priorities fall back to the raw number, so level 9 becomes "[9]".
     */
    private fun priorityPrefix(level: Int): String {
        return when(level) {
            Log.VERBOSE -> "[V]"
            Log.DEBUG -> "[D]"
            Log.INFO -> "[I]"
            Log.WARN -> "[W]"
            Log.ERROR -> "[E]"
            Log.ASSERT -> "[A]"
            else -> "[$level]"
        }
    }
}
