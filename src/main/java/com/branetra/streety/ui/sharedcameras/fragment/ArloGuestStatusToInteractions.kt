/*
 * Converts each Arlo guest camera loading status into the matching reducer interaction for an
 * RxJava map step. On success it carries the cameras, and on failure it carries the error.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.branetra.streety.ui.sharedcameras.ArloGuestCameraLoadingTransformer

import io.reactivex.functions.Function

internal class ArloGuestStatusToInteractions : Function<ArloGuestCameraLoadingTransformer.Status, SharedCamerasReducer.Interactions> {
    override fun apply(it: ArloGuestCameraLoadingTransformer.Status): SharedCamerasReducer.Interactions {
        // InFlight has no matching interaction and throws UnsupportedOperationException, so
        // in-flight statuses must be dropped before this mapping runs.
        return when (it) {
            is ArloGuestCameraLoadingTransformer.Status.Success -> SharedCamerasReducer.Interactions.ArloGuestCamerasLoadSucceeded(it.cameras)
            is ArloGuestCameraLoadingTransformer.Status.Failed -> SharedCamerasReducer.Interactions.ArloGuestCamerasLoadFailed(it.error)
            is ArloGuestCameraLoadingTransformer.Status.InFlight -> throw UnsupportedOperationException("We were filtering these out. Do we still need to? $it")
        }
    }
}
