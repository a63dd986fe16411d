/*
 * Stores each new reducer state in the BehaviorRelay, which holds the latest value and replays it
 * to observers that subscribe later.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.jakewharton.rxrelay2.BehaviorRelay

internal class StateRelayAccept(private val stateRelay: BehaviorRelay<SharedCamerasReducer.State>) : (SharedCamerasReducer.State) -> Unit {
    override fun invoke(state: SharedCamerasReducer.State) {
        stateRelay.accept(state)
    }
}
