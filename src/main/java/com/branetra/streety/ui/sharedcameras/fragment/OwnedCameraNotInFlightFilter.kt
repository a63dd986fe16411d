/*
 * RxJava predicate that keeps every Branetra owned camera status except InFlight, which makes it
 * fit to run before OwnedCameraStatusToInteractions, whose InFlight branch throws.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer

import io.reactivex.functions.Predicate

internal class OwnedCameraNotInFlightFilter : Predicate<BranetraOwnedCameraLoadingTransformer.Status> {
    override fun test(it: BranetraOwnedCameraLoadingTransformer.Status): Boolean {
        return it != BranetraOwnedCameraLoadingTransformer.Status.InFlight
    }
}
