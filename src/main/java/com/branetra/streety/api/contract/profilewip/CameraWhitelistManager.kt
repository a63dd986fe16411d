/*
 * Reactive contract for a camera whitelist: reads stream through an Observable, while writes only
 * signal completion or error.
 */
package com.branetra.streety.api.contract.profilewip

import com.branetra.streety.api.contract.profilewip.data.CameraWhitelist

import io.reactivex.Completable
import io.reactivex.Observable

interface CameraWhitelistManager {
    fun getCameraWhitelist(): Observable<CameraWhitelist>

    fun setCameraWhitelist(whitelist: CameraWhitelist): Completable

    fun updateCameraWhitelist(whitelist: CameraWhitelist): Completable

    /**
     * Deletion is keyed by one camera id, not by a whole whitelist.
     */
    fun deleteCameraWhitelist(camId: String): Completable
}
