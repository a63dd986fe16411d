/*
 * Consumer that logs each reducer Interaction to Timber at info level via toString.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object InteractionLogger : Consumer<ResidenceCreationReducer.Interaction> {
    override fun accept(t: ResidenceCreationReducer.Interaction) {
        Timber.i("Interaction: $t")
    }
}
