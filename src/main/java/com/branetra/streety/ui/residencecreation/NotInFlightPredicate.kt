/*
 * Filter test that rejects InFlight upload statuses and lets every other Status subtype through.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.functions.Predicate

internal object NotInFlightPredicate : Predicate<ReferralCodeUploadTransformer.Status> {
    override fun test(it: ReferralCodeUploadTransformer.Status) = it !is ReferralCodeUploadTransformer.Status.InFlight
}
