/*
 * Forwards each reducer interaction it is invoked with into the given PublishRelay, which emits it
 * only to observers subscribed at that moment.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.jakewharton.rxrelay2.PublishRelay

internal class InteractionsRelayAccept(private val interactionsRelay: PublishRelay<SharedCamerasReducer.Interactions>) : (SharedCamerasReducer.Interactions) -> Unit {
    override fun invoke(interactions: SharedCamerasReducer.Interactions) {
        interactionsRelay.accept(interactions)
    }
}
