/*
 * RxJava predicate that is true for every Arlo owned loading status except InFlight, so a filter
 * using it drops in-progress statuses.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer
import io.reactivex.functions.Predicate

internal object ArloOwnedNotInFlightPredicate : Predicate<ArloOwnedCameraLoadingTransformer.Status> {
    override fun test(it: ArloOwnedCameraLoadingTransformer.Status) = it != ArloOwnedCameraLoadingTransformer.Status.InFlight
}
