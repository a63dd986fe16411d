/*
 * Arlo camera fulfilling SharedCamera, adding thumbnail and snapshot URLs that may be null, so
 * readers must handle their absence.
 */
package com.branetra.streety.api.contract.sharedcameras.data

import android.os.Parcelable

import com.branetra.streety.api.contract.account.data.UserResidence

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ArloCamera(
        override val owner: UserResidence,
        override val streetyCameraId: String,
        override val cameraName: String,
        val thumbnailUrl: String?,
        val snapshotUrl: String?,
        override val isWhitelisted: Boolean,
        override val sharedCameraUsers: List<UserResidence>
) : SharedCamera, Parcelable
