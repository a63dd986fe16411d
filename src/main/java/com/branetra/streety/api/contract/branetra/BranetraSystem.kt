/*
 * Holds one panel's address, time zone, location and contact email as a Parcelable value, so it
 * can be passed in Android bundles between components.
 */
package com.branetra.streety.api.contract.branetra

import com.branetra.streety.api.contract.account.data.GeoLocation
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class BranetraSystem(
    val panelId: Long,
    val streetAddress: String,
    val city: String,
    val state: String,
    val postalCode: String?,
    val spaceMonkeyServiceId: String?,
    val systemTimeZone: String,
    val queryClipLimit: Int?,
    val location: GeoLocation,
    val email: String) : Parcelable {

    /**
     * Joins only street, city and state with joinToString's default ", " separator, giving
     * "street, city, state"; postalCode is not included.
     */
    fun fullAddress() = listOf(streetAddress, city, state).joinToString()
}
