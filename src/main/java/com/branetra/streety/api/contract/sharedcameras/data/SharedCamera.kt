/*
 * Read-only shape implemented by camera types such as ArloCamera, extending Parcelable so any
 * implementation can be put into Android bundles.
 */
package com.branetra.streety.api.contract.sharedcameras.data

import android.os.Parcelable

import com.branetra.streety.api.contract.account.data.UserResidence

interface SharedCamera : Parcelable {
    val owner: UserResidence
    val streetyCameraId: String
    val cameraName: String
    val sharedCameraUsers: List<UserResidence>
    val isWhitelisted: Boolean;
}
