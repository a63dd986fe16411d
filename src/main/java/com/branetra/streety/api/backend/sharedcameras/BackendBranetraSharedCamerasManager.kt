/*
 * Fetches a residence's shared cameras and their clips from the backend and converts the responses
 * into app models. Each call gets an API instance from the factory and sends the injected
 * residence id. Missing camera or clip lists become empty lists. getSharedCamera is built on
 * getSharedCameras, and getClip returns the raw clip body.
 */
package com.branetra.streety.api.backend.sharedcameras

import com.branetra.streety.api.backend.data.toAppBranetraCamera
import com.branetra.streety.api.backend.data.toCameraClip
import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClip
import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.api.injection.ResidenceScope
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import okhttp3.ResponseBody

@ResidenceScope
class BackendBranetraSharedCamerasManager @Inject constructor(
        val api: StreetWatchAPI.Factory,
        @CurrentResidenceId val residenceId: String
) : BranetraSharedCamerasManager {
    override fun getGuestCameras(forceSync: Boolean): Single<List<BranetraCamera>> =
            api.get().getGuestCameras(residenceId).map { it.sharedCameras?.guestCameras.orEmpty() }
                    .map { it.map { it.toAppBranetraCamera() } }

    override fun getOwnedCameras(forceSync: Boolean): Single<List<BranetraCamera>> =
            api.get().getOwnedCameras(residenceId).map { it.sharedCameras?.ownedCameras.orEmpty() }
                    .map { it.map { it.toAppBranetraCamera() } }

    override fun getSharedCameras(forceSync: Boolean): Single<List<BranetraCamera>> =
            api.get().getSharedCameras(residenceId, forceSync).map {
                val owned = it.sharedCameras?.ownedCameras.orEmpty().map { it.toAppBranetraCamera() }
                val guest = it.sharedCameras?.guestCameras.orEmpty().map { it.toAppBranetraCamera() }
                // Owned cameras come before guest cameras, so 2 owned and 3 guest give five items
                // with the owned ones at indices 0 and 1.
                owned + guest
            }

    override fun getSharedCamera(cameraId: String): Single<BranetraCamera> =
            getSharedCameras(false).map { it.find { it.streetyCameraId == cameraId }!! }

    override fun getClipsForSharedCamera(cameraId: String): Single<List<CameraClip>> =
            api.get().getClipsForSharedCamera(residenceId, cameraId).map { it.cameraClips.orEmpty().map { it.toCameraClip() } }

    override fun getClip(clip: CameraClip): Observable<ResponseBody> =
            api.get().getSharedCameraClip(residenceId, clip.streetyCameraId, clip.clipId).toObservable()
}
