/*
 * Parcelable value joining a geographic point with its street address text; NONE pairs
 * GeoLocation.NONE with an empty address as a default.
 */
package com.branetra.streety.ui.profile

import android.os.Parcelable

import com.branetra.streety.api.contract.account.data.GeoLocation

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProfileLocation(
    val geoLocation: GeoLocation,
    val streetAddress: String
) : Parcelable {

  companion object {
    val NONE = ProfileLocation(
        geoLocation = GeoLocation.NONE,
        streetAddress = ""
    )
  }
}
