package com.branetra.smsdk.model

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

/**
 * Reading ANDROID_ID triggers the HardwareIds lint warning, suppressed here on purpose.
 */
@SuppressLint("HardwareIds")
open class SMClientInfo(val context: Context) {

    /**
     * Read once and cached; falls back to "Unknown" when the setting returns null.
     */
    open val deviceId: String by lazy {
        return@lazy Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: "Unknown"
    }

    /**
     * Computed once; if the package lookup fails the value stays "Unknown Version".
     */
    open val appVersionFull: String by lazy {

        var versionName = "Unknown Version"
        try {
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (ignored: PackageManager.NameNotFoundException) {
        }

        return@lazy versionName
    }

    /**
     * The operating system version of the device.
     */
    open fun getDeviceOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * A string that represents the complete device information. Common implementations include
     * device manufacturer and model.
     */
    open fun getDeviceModel(): String {
        // Model is optional so a null MODEL yields just the brand without a trailing space.
        var deviceString = ""
        if (Build.MODEL != null) {
            // Underscores become spaces, e.g. brand "acme" and model "X_1" give "acme X 1".
            deviceString = " " + Build.MODEL.replace("_", " ")
        }
        return Build.BRAND + deviceString
    }

    /**
     * The version of the application.
     * */
    open fun getAppCoreVersion(): String {
        return appVersionFull
    }

    /**
     * The name of this client, which is the device model.
     */
    open fun getClientName(): String {
        return getDeviceModel()
    }

    /**
     * The operating system name, "Android".
     * */
    open fun getDeviceOs(): String {
        return "Android"
    }
}
