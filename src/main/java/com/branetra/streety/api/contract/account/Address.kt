/*
 * Parcelable pairing of a street address with its GeoLocation.
 */
package com.branetra.streety.api.contract.account

import android.os.Parcelable
import com.branetra.streety.api.contract.account.data.GeoLocation
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Address(
    val streetAddress: String,
    val geoLocation: GeoLocation
) : Parcelable
