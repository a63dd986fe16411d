/*
 * Maps each click signal to the single SelectNeighborClicked object; the input carries no data, so
 * every click yields that same interaction.
 */
package com.branetra.streety.ui.createincident.platform

import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction.SelectNeighborClicked

import io.reactivex.functions.Function

import kotlin.Unit

internal object ClickToSelectNeighbor : Function<Unit, SelectNeighborClicked> {
    override fun apply(none: Unit): SelectNeighborClicked =
        SelectNeighborClicked
}
