/*
 * Contract for Branetra cameras: shared, owned or guest lists, one shared camera by id, and its
 * clips, each emitted once as a Single.
 */
package com.branetra.streety.api.contract.sharedcameras

import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClip
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.ResponseBody

interface BranetraSharedCamerasManager {
    fun getSharedCameras(forceSync: Boolean = false): Single<List<BranetraCamera>>
    fun getSharedCamera(cameraId: String): Single<BranetraCamera>
    fun getOwnedCameras(forceSync: Boolean = false): Single<List<BranetraCamera>>
    fun getGuestCameras(forceSync: Boolean = false): Single<List<BranetraCamera>>
    fun getClipsForSharedCamera(cameraId: String): Single<List<CameraClip>>
    /**
     * Unlike the other methods, this yields raw OkHttp bodies, and each ResponseBody must be
     * closed by its consumer to release the connection.
     */
    fun getClip(clip: CameraClip): Observable<ResponseBody>
}
