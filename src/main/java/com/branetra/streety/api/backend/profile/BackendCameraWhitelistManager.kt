/*
 * Reads and changes the camera whitelist of the user's current residence through the backend API.
 * Each call takes only the first residence that the shared observable emits and uses its id in the
 * request. Each write calls invalidate() once the request completes. The read stream passes
 * invalidations to keepUpWithChanges, so writes made through this manager are tied to it. Write
 * results are reduced to completion or error.
 */
package com.branetra.streety.api.backend.profile

import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.backend.data.CameraWhitelistRequest
import com.branetra.streety.api.backend.data.toAppCameraWhitelist
import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.profilewip.CameraWhitelistManager
import com.branetra.streety.api.contract.profilewip.data.CameraWhitelist
import com.branetra.streety.api.extension.rx.keepUpWithChanges
import com.branetra.streety.api.injection.ResidenceScope
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

/**
 * invalidations and invalidate() come from one InvalidationBus.Impl per manager instance, which
 * links its writes to its reads.
 */
@ResidenceScope
class BackendCameraWhitelistManager @Inject constructor(
        val api: StreetWatchAPI.Factory,
        val currentResidenceObservable: Observable<UserResidence>
) : CameraWhitelistManager,
    InvalidationBus by InvalidationBus.Impl() {

    override fun getCameraWhitelist(): Observable<CameraWhitelist> {
        // take(1) fixes the residence at subscription time, so a later residence change doesn't
        // redirect a read already running.
        return currentResidenceObservable.take(1).flatMap {
            api.get().getCameraWhitelist(it.residenceId).map { it.toAppCameraWhitelist() }
                    .keepUpWithChanges(invalidations)
        }
    }

    override fun setCameraWhitelist(whitelist: CameraWhitelist): Completable {
        return currentResidenceObservable.take(1).flatMap {
            // PUT sends only the camera ids from the given whitelist.
            api.get().putCameraWhitelist(it.residenceId, CameraWhitelistRequest(whitelist.streetyCameraIds))
                    .doOnComplete { invalidate() }
        }.ignoreElements()
    }

    override fun updateCameraWhitelist(whitelist: CameraWhitelist): Completable {
        return currentResidenceObservable.take(1).flatMap {
            // Differs from setCameraWhitelist only in using POST with the same request body.
            api.get().postCameraWhitelist(it.residenceId, CameraWhitelistRequest(whitelist.streetyCameraIds))
                    .doOnComplete { invalidate() }
        }.ignoreElements()
    }

    // Delete takes single camera
    override fun deleteCameraWhitelist(camId: String): Completable {
        return currentResidenceObservable.take(1).flatMap {
            // Removes one camera id, not a whole list.
            api.get().deleteFromCameraWhitelist(it.residenceId, camId)
                    .doOnComplete { invalidate() }
        }.ignoreElements()
    }
}
