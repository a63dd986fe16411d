/*
 * Maps each Branetra guest camera loading status to a reducer interaction. Success becomes
 * BranetraGuestCamerasLoadSucceeded with its camera list, and Failed becomes
 * BranetraGuestCamerasLoadFailed with its error.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.branetra.streety.ui.sharedcameras.BranetraGuestCameraLoadingTransformer

import io.reactivex.functions.Function

internal class GuestCameraStatusToInteractions : Function<BranetraGuestCameraLoadingTransformer.Status, SharedCamerasReducer.Interactions> {
    override fun apply(it: BranetraGuestCameraLoadingTransformer.Status): SharedCamerasReducer.Interactions {
        // Because the when is exhaustive, InFlight must still be handled. It throws here, so a
        // stream that has not been filtered fails on its first in-flight status.
        return when (it) {
            is BranetraGuestCameraLoadingTransformer.Status.Success -> SharedCamerasReducer.Interactions.BranetraGuestCamerasLoadSucceeded(it.cameras)
            is BranetraGuestCameraLoadingTransformer.Status.Failed -> SharedCamerasReducer.Interactions.BranetraGuestCamerasLoadFailed(it.error)
            is BranetraGuestCameraLoadingTransformer.Status.InFlight -> throw UnsupportedOperationException("We were filtering these out. Do we still need to? $it")
        }
    }
}
