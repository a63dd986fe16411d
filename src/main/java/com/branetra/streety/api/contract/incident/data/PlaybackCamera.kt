/*
 * Names one camera by numeric id within a playback grant.
 */
package com.branetra.streety.api.contract.incident.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlaybackCamera(
    val id: Int,
    val name: String
) : Parcelable
