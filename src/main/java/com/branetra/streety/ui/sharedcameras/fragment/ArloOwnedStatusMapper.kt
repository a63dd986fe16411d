/*
 * Maps a finished Arlo owned-camera load status to the reducer interaction that carries either the
 * loaded cameras or the load error.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer
import io.reactivex.functions.Function

internal object ArloOwnedStatusMapper : Function<ArloOwnedCameraLoadingTransformer.Status, SharedCamerasReducer.Interactions> {
    override fun apply(it: ArloOwnedCameraLoadingTransformer.Status): SharedCamerasReducer.Interactions {
        // The when covers all three statuses, but InFlight throws UnsupportedOperationException,
        // so the stream must drop InFlight first, for example with ArloOwnedNotInFlightPredicate.
        return when (it) {
            is ArloOwnedCameraLoadingTransformer.Status.Success -> SharedCamerasReducer.Interactions.ArloOwnedCamerasLoadSucceeded(it.cameras)
            is ArloOwnedCameraLoadingTransformer.Status.Failed -> SharedCamerasReducer.Interactions.ArloOwnedCamerasLoadFailed(it.error)
            is ArloOwnedCameraLoadingTransformer.Status.InFlight -> throw UnsupportedOperationException("We were filtering these out. Do we still need to? $it")
        }
    }
}
