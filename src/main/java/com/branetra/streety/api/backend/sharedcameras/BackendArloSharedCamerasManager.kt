/*
 * Fetches Arlo camera lists and Arlo clips for the residence injected at construction, and turns
 * the backend responses into app models. Each method calls api.get(), makes one request, and maps
 * the value the Single emits through toAppArloCamera or toArloClip. A null camera wrapper, camera
 * list or clip list becomes an empty list, so subscribers get an empty result instead of a null.
 */
package com.branetra.streety.api.backend.sharedcameras

import com.branetra.streety.api.backend.data.toAppArloCamera
import com.branetra.streety.api.backend.data.toArloClip
import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.contract.incident.data.videoresponse.ArloClip
import com.branetra.streety.api.contract.sharedcameras.ArloSharedCamerasManager
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera
import com.branetra.streety.api.injection.ResidenceScope
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import io.reactivex.Single
import javax.inject.Inject

/**
 * The instance is scoped to a residence, so residenceId stays fixed for its lifetime and every
 * request is tied to that residence.
 */
@ResidenceScope
class BackendArloSharedCamerasManager
@Inject constructor(
        val api: StreetWatchAPI.Factory,
        @CurrentResidenceId val residenceId: String
) : ArloSharedCamerasManager {
    override fun getSharedCameras(forceSync: Boolean): Single<List<ArloCamera>> {
        return api.get().getArloCameras(residenceId = residenceId)
                .map {
                    // Owned cameras come before guest cameras: 2 owned and 1 guest give 3 entries,
                    // the owned two first. A null arloCameras makes both halves empty, so the
                    // result is empty.
                    return@map (it.arloCameras?.ownedCameras ?: listOf()).map { it.toAppArloCamera() } +
                            (it.arloCameras?.guestCameras ?: listOf()).map { it.toAppArloCamera() }
                }
    }

    override fun getOwnedCameras(forceSync: Boolean): Single<List<ArloCamera>> {
        return api.get().getArloOwnedCameras(residenceId = residenceId)
                .map {
                    // Only ownedCameras is read from this response, and a null wrapper or list
                    // yields an empty list.
                    return@map (it.arloCameras?.ownedCameras ?: listOf()).map { it.toAppArloCamera() }
                }
    }

    override fun getGuestCameras(forceSync: Boolean): Single<List<ArloCamera>> {
        return api.get().getArloGuestCameras(residenceId = residenceId)
                .map {
                    // Only guestCameras is read from this response, and a null wrapper or list
                    // yields an empty list.
                    return@map (it.arloCameras?.guestCameras ?: listOf()).map { it.toAppArloCamera() }
                }
    }

    override fun getClipsForSharedCamera(cameraId: String): Single<List<ArloClip>> {
        // The cameraId argument is sent as streetyCamId, together with the residence.
        return api.get().getArloClipsForCamera(residenceId = residenceId, streetyCamId = cameraId)
            .map {
                (it.arloClips ?: listOf()).map { it.toArloClip() }
            }
    }

    override fun getClipsForVideoShare(shareId: String): Single<List<ArloClip>> {
        return api.get().getArloClipsForVideoShare(residenceId = residenceId, shareId = shareId)
            .map {
                (it.arloClips ?: listOf()).map { it.toArloClip() }
            }
    }
}
