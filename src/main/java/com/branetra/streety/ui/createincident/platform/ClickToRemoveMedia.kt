/*
 * Maps each click signal, which carries only Unit, to the single RemoveMedia interaction, so a
 * click stream can feed the interaction stream.
 */
package com.branetra.streety.ui.createincident.platform

import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction

import io.reactivex.functions.Function

import kotlin.Unit

internal object ClickToRemoveMedia : Function<Unit, Interaction.RemoveMedia> {
    override fun apply(it: Unit): Interaction.RemoveMedia =
        Interaction.RemoveMedia
}
