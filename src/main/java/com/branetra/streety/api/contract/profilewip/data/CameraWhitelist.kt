/*
 * Parcelable wrapper, generated by @Parcelize, for a whitelist's camera id list.
 */
package com.branetra.streety.api.contract.profilewip.data

import kotlinx.android.parcel.Parcelize

import android.os.Parcelable

@Parcelize
data class CameraWhitelist(val streetyCameraIds: List<String>): Parcelable
