/*
 * Parcelable pairing, generated by @Parcelize, of a shared user's residence with an access token
 * string.
 */
package com.branetra.streety.api.contract.sharedcameras.data

import android.os.Parcelable

import com.branetra.streety.api.contract.account.data.UserResidence

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SharedUserToken(
    val sharedUser: UserResidence,
    val accessToken: String
): Parcelable
