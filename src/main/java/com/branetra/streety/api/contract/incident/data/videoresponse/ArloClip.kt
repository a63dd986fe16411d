/*
 * Carries one clip with its URL, content type, optional expiry and optional thumbnail, and takes
 * most of the clip-base members from constructor values.
 */
package com.branetra.streety.api.contract.incident.data.videoresponse

import android.os.Parcelable
import com.branetra.streety.api.contract.account.data.UserResidence
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.ZonedDateTime

@Parcelize
data class ArloClip(
    override val streetyCameraId: String,
    override val clipEventType: Int,
    override val clipFileName: String,
    override val clipId: String,
    val clipUrl: String,
    val contentType: String,
    val expiration: ZonedDateTime?,
    override val ownerNeighbor: UserResidence,
    override val startTime: ZonedDateTime,
    val thumbnailUrl: String?
) : CameraClipBase(), Parcelable {
    /**
     * Both overrides below start at 0 and sit outside the primary constructor, so parceling and
     * data-class equality ignore them.
     */
    override var clipLength = 0
        private set
    override var platformCameraId = 0
        private set
}
