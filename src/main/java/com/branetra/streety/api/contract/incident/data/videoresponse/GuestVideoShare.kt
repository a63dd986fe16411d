/*
 * Parcelable guest share of one camera's video over a time range. Every VideoShare property is a
 * constructor value, so the caller supplies all of them.
 */
package com.branetra.streety.api.contract.incident.data.videoresponse

import com.branetra.streety.api.contract.incident.data.TimeRange
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GuestVideoShare(
        override val shareId: String,
        override val playbackAccessToken: String?,
        override val streetyCameraId: String,
        override val cameraName: String,
        override val timeRange: TimeRange,
        override val monkeyId: String?,
        override val platformCameraId: Int,
        override val platform: String): VideoShare()
