/*
 * Persists three account-related values in the app's default SharedPreferences behind the
 * StreetWatchApiPrefs contract. Each property reads the stored value on every get, with a fixed
 * fallback, and writes it back on set. One app-wide instance is injected, and clearAllData wipes
 * the whole preference file.
 */
package com.branetra.streety.data

import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences
import android.support.v7.preference.PreferenceManager
import com.branetra.streety.api.contract.account.StreetWatchApiPrefs
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Prefs @Inject constructor(application: Application) : StreetWatchApiPrefs {

    /**
     * The default preferences file for the application, so every key written here shares that file
     * with any other code that uses the default preferences.
     */
    private val sharedPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)

    /**
     * Suppresses the lint warning about commit, which this setter uses on purpose.
     */
    @set:SuppressLint("ApplySharedPref")
    override var introducedNeighbors: Boolean
        get() = sharedPrefs.getBoolean(PREF_INTRODUCED_NEIGHBORS, false)
        set(value) {
            // commit writes synchronously, so the flag is on disk before the setter returns; the
            // other setters use asynchronous apply.
            sharedPrefs.edit().putBoolean(PREF_INTRODUCED_NEIGHBORS, value).commit()
        }

    /**
     * Returns null when nothing was stored; in Android, setting null removes the key.
     */
    override var referralUserId: String?
        get() = sharedPrefs.getString(PREF_REFERRAL_USER_ID, null)
        set(value) {
            sharedPrefs.edit().putString(PREF_REFERRAL_USER_ID, value).apply()
        }

    /**
     * Reads as 0 until a count has been stored.
     */
    override var invitationSkipCount: Int
        get() = sharedPrefs.getInt(PREF_INVITATION_SKIP_COUNT, 0)
        set(value) {
            sharedPrefs.edit().putInt(PREF_INVITATION_SKIP_COUNT, value).apply()
        }

    override fun clearAllData() {
        // Removes every key in the default preferences file, not just the three defined here, and
        // the write is asynchronous.
        sharedPrefs.edit().clear().apply()
    }

    companion object {
        private const val PREF_INTRODUCED_NEIGHBORS = "PREF_INTRODUCED_NEIGHBORS"
        private const val PREF_REFERRAL_USER_ID = "PREF_REFERRAL_USER_ID"
        private const val PREF_INVITATION_SKIP_COUNT = "PREF_INVITATION_SKIP_COUNT"
    }
}
