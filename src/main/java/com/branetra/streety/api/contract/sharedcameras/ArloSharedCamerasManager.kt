/*
 * Contract for Arlo cameras grouped as shared, owned or guest, plus clips for one camera or one
 * video share, each as a Single.
 */
package com.branetra.streety.api.contract.sharedcameras

import com.branetra.streety.api.contract.incident.data.videoresponse.ArloClip
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera

import io.reactivex.Single

interface ArloSharedCamerasManager {
    /**
     * Overriding implementations inherit this false default and may not redeclare it.
     */
    fun getSharedCameras(forceSync: Boolean = false): Single<List<ArloCamera>>
    fun getOwnedCameras(forceSync: Boolean = false): Single<List<ArloCamera>>
    fun getGuestCameras(forceSync: Boolean = false): Single<List<ArloCamera>>
    fun getClipsForSharedCamera(cameraId: String): Single<List<ArloClip>>
    fun getClipsForVideoShare(shareId: String): Single<List<ArloClip>>
}
