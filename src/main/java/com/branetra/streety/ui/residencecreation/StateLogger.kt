package com.branetra.streety.ui.residencecreation

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Logs each reducer State to Timber at info level using its toString.
 */
internal object StateLogger : Consumer<ResidenceCreationReducer.State> {
    override fun accept(t: ResidenceCreationReducer.State) {
        Timber.i("State: $t")
    }
}
