/*
 * Maps each incident type to a color resource for its indicator and a string resource for its
 * label. UNKNOWN falls back to transparent and to an empty string.
 */
package com.branetra.streety.extensions

import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.data.IncidentType

/**
 * There is no else branch, so a new IncidentType value will not compile until it is mapped here
 * and in getDisplayStringRes.
 */
@ColorRes
fun IncidentType.getIndicatorColorRes() = when (this) {
    IncidentType.VANDALISM -> R.color.incident_type_vandalism
    IncidentType.THEFT_OR_MISSING_ITEM -> R.color.incident_type_theft
    IncidentType.LOST_PET -> R.color.incident_type_lost_pet
    IncidentType.MISSING_PERSON -> R.color.incident_type_missing_child
    IncidentType.EMERGENCY -> R.color.incident_type_emergency
    IncidentType.OTHER -> R.color.incident_type_other
    IncidentType.UNKNOWN -> R.color.transparent
}

@StringRes
fun IncidentType.getDisplayStringRes() = when (this) {
    IncidentType.VANDALISM -> R.string.incident_vandalism
    IncidentType.THEFT_OR_MISSING_ITEM -> R.string.incident_theft
    IncidentType.LOST_PET -> R.string.incident_missing_pet
    IncidentType.MISSING_PERSON -> R.string.incident_missing_child
    IncidentType.EMERGENCY -> R.string.incident_emergency
    IncidentType.OTHER -> R.string.incident_other
    IncidentType.UNKNOWN -> R.string.empty
}

@get:StringRes
val IncidentType.displayStringRes: Int
    /**
     * JvmName is needed because the default getter name would clash on the JVM with the signature
     * of the getDisplayStringRes function.
     */
    @JvmName("displayStringRes") get() = getDisplayStringRes()
