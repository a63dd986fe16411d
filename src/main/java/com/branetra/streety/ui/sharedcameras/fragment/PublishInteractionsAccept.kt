/*
 * Pushes each interaction into the supplied PublishRelay. Because PublishRelay keeps no history,
 * values accepted before anyone subscribes are lost.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.jakewharton.rxrelay2.PublishRelay

internal class PublishInteractionsAccept(private val requestLoadCamerasRelay: PublishRelay<SharedCamerasReducer.Interactions>) : (SharedCamerasReducer.Interactions) -> Unit {
    override fun invoke(interactions: SharedCamerasReducer.Interactions) {
        requestLoadCamerasRelay.accept(interactions)
    }
}
