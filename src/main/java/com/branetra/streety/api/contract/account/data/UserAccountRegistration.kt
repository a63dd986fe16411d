package com.branetra.streety.api.contract.account.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An object that represents the information available on a user during the registration process
 */
@Parcelize
data class UserAccountRegistration(val email: String?,
                                   val name: String,
                                   val preferredName: String?,
                                   val address: String,
                                   val addressGeoLocation: GeoLocation) : Parcelable
