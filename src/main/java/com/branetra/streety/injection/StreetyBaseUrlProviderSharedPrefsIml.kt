/*
 * Keeps a backend base URL override in the "<package>.InstallationTracking" SharedPreferences file
 * and falls back to a built-in default when none is stored; serviceUrlSetting reads other service
 * addresses from the same file.
 */
package com.branetra.streety.injection

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider

import javax.inject.Inject
import javax.inject.Singleton

private const val PREF_KEY_STREETY_BASE_URL_OVERLOAD = "StreetyBaseUrl"

/** Further service addresses kept beside StreetyBaseUrl; each is applied only when set. */
const val PREF_KEY_AUTHORIZATION_ENDPOINT = "AuthorizationEndpoint"
const val PREF_KEY_SM_DIRECTORY_BASE_URL = "SMDirectoryBaseUrl"
const val PREF_KEY_SM_ACCOUNTS_BASE_URL = "SMAccountsBaseUrl"

/** A service address stored in the InstallationTracking preferences, or null when none is set. */
fun Application.serviceUrlSetting(key: String): String? =
        getSharedPreferences(packageName + ".InstallationTracking", Context.MODE_PRIVATE).getString(key, null)

private fun SharedPreferences.getStreetyBaseUrlOverride() = getString(PREF_KEY_STREETY_BASE_URL_OVERLOAD, null)

/**
 * commit() writes synchronously, so a provideBaseUrl call right after an override already reads
 * the new value; the lint suppression covers the apply() hint.
 */
@SuppressLint("ApplySharedPref")
private fun SharedPreferences.setStreetyBaseUrlOverride(value: String?) {
    edit()
            .putString(PREF_KEY_STREETY_BASE_URL_OVERLOAD, value)
            .commit()
}

@SuppressLint("ApplySharedPref")
private fun SharedPreferences.clearApiHostOverride() {
    edit()
            .remove(PREF_KEY_STREETY_BASE_URL_OVERLOAD)
            .commit()
}

@Singleton
class StreetyBaseUrlProviderSharedPrefsIml @Inject constructor(app: Application) : StreetyBaseUrlProvider {
    /**
     * Must name the same file as serviceUrlSetting, or overrides and service addresses would be
     * read from different stores.
     */
    val prefs: SharedPreferences = app.getSharedPreferences(app.packageName + ".InstallationTracking", Context.MODE_PRIVATE)

    override fun overrideBaseUrl(url: String) = prefs.setStreetyBaseUrlOverride(url)

    override fun provideBaseUrl(): String = getBestUrl()

    /**
     * Read on every call without caching: after overrideBaseUrl(x) it returns x, and after
     * resetBaseUrlToDefault it returns defaultBaseUrl().
     */
    private fun getBestUrl() = prefs.getStreetyBaseUrlOverride() ?: defaultBaseUrl()

    override fun resetBaseUrlToDefault() = prefs.clearApiHostOverride()

    override fun defaultBaseUrl(): String = "https://api.backend.example/"
}
