/*
 * RxJava predicate that is true for every Arlo guest loading status except InFlight, so a filter
 * using it drops in-progress statuses.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.branetra.streety.ui.sharedcameras.ArloGuestCameraLoadingTransformer
import io.reactivex.functions.Predicate

internal object ArloGuestNotInFlightPredicate : Predicate<ArloGuestCameraLoadingTransformer.Status> {
    override fun test(it: ArloGuestCameraLoadingTransformer.Status) = it != ArloGuestCameraLoadingTransformer.Status.InFlight
}
