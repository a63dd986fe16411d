/*
 * RxJava predicate that passes every Branetra guest camera status except InFlight, which makes it
 * fit to run before GuestCameraStatusToInteractions, whose InFlight branch throws.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.branetra.streety.ui.sharedcameras.BranetraGuestCameraLoadingTransformer

import io.reactivex.functions.Predicate

internal class GuestCameraNotInFlightFilter : Predicate<BranetraGuestCameraLoadingTransformer.Status> {
    override fun test(it: BranetraGuestCameraLoadingTransformer.Status): Boolean {
        return it != BranetraGuestCameraLoadingTransformer.Status.InFlight
    }
}
