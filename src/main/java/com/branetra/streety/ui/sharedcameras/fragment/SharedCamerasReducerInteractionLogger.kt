/*
 * Logs each reducer interaction at info level through Timber, using the interaction's string form.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object SharedCamerasReducerInteractionLogger : Consumer<SharedCamerasReducer.Interactions> {
    override fun accept(interaction: SharedCamerasReducer.Interactions) {
        Timber.i("Interaction: $interaction")
    }
}
