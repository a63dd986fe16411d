/*
 * Describes one camera clip that fills in CameraClipBase's clip, camera, owner, timing and file
 * fields and adds a video share id.
 */
package com.branetra.streety.api.contract.incident.data.videoresponse

import android.os.Parcelable
import com.branetra.streety.api.contract.account.data.UserResidence
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.ZonedDateTime

@Parcelize
data class VideoShareCameraClip(
    val videoShareId: String,
    override val clipId: String,
    override val streetyCameraId: String,
    override val ownerNeighbor: UserResidence,
    override val platformCameraId: Int,
    override val startTime: ZonedDateTime,
    override val clipLength: Int,
    override val clipFileName: String,
    override val clipEventType: Int
) : CameraClipBase(), Parcelable
