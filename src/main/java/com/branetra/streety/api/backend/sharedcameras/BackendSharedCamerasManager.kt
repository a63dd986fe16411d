/*
 * Sends a single update request for a shared camera in the current residence. The request carries
 * the camera's name and the residence ids to add and remove. The Completable from the API call is
 * returned unchanged, so the caller sees the request's outcome directly.
 */
package com.branetra.streety.api.backend.sharedcameras

import com.branetra.streety.api.backend.data.sharedcameras.CameraResidence
import com.branetra.streety.api.backend.data.sharedcameras.SharedCameraRequest
import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.contract.sharedcameras.SharedCamerasManager
import com.branetra.streety.api.contract.sharedcameras.data.SharedCamera
import com.branetra.streety.api.injection.ResidenceScope
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import io.reactivex.Completable
import javax.inject.Inject

@ResidenceScope
class BackendSharedCamerasManager
@Inject constructor(
        val api: StreetWatchAPI.Factory,
        @CurrentResidenceId val residenceId: String
) : SharedCamerasManager {

    // Each id in addList and removeList is wrapped in a CameraResidence, and both lists go in the
    // same body. An empty list gives an empty field, and an id in both lists is sent in both
    // fields.
    override fun updateSharedCamera(camera: SharedCamera, removeList: List<String>, addList: List<String>): Completable {
        // The camera is identified by streetyCameraId, passed as cameraId, while its cameraName
        // travels in the body.
        return api.get().updateSharedCamera(residenceId = residenceId, cameraId = camera.streetyCameraId, body = SharedCameraRequest(
            cameraName = camera.cameraName,
            addCameraResidence = addList.map { CameraResidence(it) },
            removeCameraResidence = removeList.map { CameraResidence(it) }
        ))
    }
}
