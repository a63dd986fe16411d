/*
 * Maps each Branetra owned camera loading status to a reducer interaction. Success becomes
 * BranetraOwnedCamerasLoadSucceeded with its camera list, and Failed becomes
 * BranetraOwnedCamerasLoadFailed with its error.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer

import io.reactivex.functions.Function

internal class OwnedCameraStatusToInteractions : Function<BranetraOwnedCameraLoadingTransformer.Status, SharedCamerasReducer.Interactions> {
    override fun apply(it: BranetraOwnedCameraLoadingTransformer.Status): SharedCamerasReducer.Interactions {
        // InFlight throws UnsupportedOperationException, so any stream feeding this mapper must
        // first drop in-flight statuses, for example with OwnedCameraNotInFlightFilter.
        return when (it) {
            is BranetraOwnedCameraLoadingTransformer.Status.Success -> SharedCamerasReducer.Interactions.BranetraOwnedCamerasLoadSucceeded(it.cameras)
            is BranetraOwnedCameraLoadingTransformer.Status.Failed -> SharedCamerasReducer.Interactions.BranetraOwnedCamerasLoadFailed(it.error)
            is BranetraOwnedCameraLoadingTransformer.Status.InFlight -> throw UnsupportedOperationException("We were filtering these out. Do we still need to? $it")
        }
    }
}
