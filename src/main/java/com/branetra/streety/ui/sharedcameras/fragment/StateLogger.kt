/*
 * Logs each reducer state at info level through Timber, relying on the state's toString for its
 * contents.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import io.reactivex.functions.Consumer

import timber.log.Timber

internal class StateLogger : Consumer<SharedCamerasReducer.State> {
    override fun accept(state: SharedCamerasReducer.State) {
        Timber.i("SharedCamerasReducer $state")
    }
}
