/*
 * Provides a random UUID for each installation that stays the same across launches by storing it
 * in a private SharedPreferences file named after the package; clearing app data removes it and a
 * new one is made.
 */
package com.branetra.streety.api.extension

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

fun uniqueDeviceId(context: Context): UUID {
    val sharedPrefs = context.applicationContext.getSharedPreferences(context.packageName + ".InstallationTracking", Context.MODE_PRIVATE)
    return getInstallationId(sharedPrefs)
}

private fun getInstallationId(installationId: SharedPreferences): UUID {

    val key = "InstallationId"
    var id: UUID

    // retrieve existing id, if available
    val savedId = installationId.getString(key, null)
    // On the first call, generates and saves an id; apply() writes asynchronously, but the
    // returned value is usable at once.
    if (savedId == null) {
        id = UUID.randomUUID()
        // persist
        installationId.edit().putString(key, id.toString()).apply()
    } else {
        // fromString throws if the stored text is not a valid UUID.
        id = UUID.fromString(savedId)
    }

    return id
}
