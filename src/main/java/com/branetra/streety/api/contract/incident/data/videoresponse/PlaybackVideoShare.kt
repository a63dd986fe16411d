/*
 * Parcelable pair of a required playback token and hardware id.
 */
package com.branetra.streety.api.contract.incident.data.videoresponse

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlaybackVideoShare(
    val token: String,
    val hardwareId: String
): Parcelable
