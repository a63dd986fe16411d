package com.branetra.dvr.content.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 *  Store/retrieve persisted values related to DVR
 */
class DvrPrefs(context: Context) {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        private const val PREF_JUMP_FORWARDS_BACKWARDS_TRAINED = "dvrJumpTrained"
    }

    /** Returns true if the user has been trained to use the forwards/backwards jump buttons */
    var jumpTrained: Boolean
        get() = prefs.getBoolean(PREF_JUMP_FORWARDS_BACKWARDS_TRAINED, false)
        set(value) {
            // apply() writes to disk asynchronously, and later reads in this process see the new
            // value at once.
            prefs.edit().putBoolean(PREF_JUMP_FORWARDS_BACKWARDS_TRAINED, value).apply()
        }

    /**
     *  Resets the value for prefs to its defaults
     */
    fun clear() {
        // Removing the key, rather than writing false, lets the getter fall back to its default.
        prefs.edit().remove(PREF_JUMP_FORWARDS_BACKWARDS_TRAINED).apply()
    }
}
