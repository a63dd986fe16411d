/*
 * Video share built from only a share id, a camera id and a time range. Only these three
 * constructor properties take part in the generated equals, hashCode and toString, and in what
 * Parcelize writes to a Parcel.
 */
package com.branetra.streety.api.contract.incident.data.videoresponse

import com.branetra.streety.api.contract.incident.data.TimeRange
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ScratchVideoShare(
        override val shareId: String,
        override val streetyCameraId: String,
        override val timeRange: TimeRange): VideoShare() {
    override val playbackAccessToken: String?
        get() = TODO("not implemented")
    override val cameraName: String
        get() = TODO("not implemented")
    override val monkeyId: String?
        get() = TODO("not implemented")
    override val platformCameraId: Int
        get() = TODO("not implemented")
    override val platform: String
        get() = TODO("not implemented")
}
