/*
 * Adapts a ReducerWithSideEffects to a plain Kotlin (Interaction) -> Unit function: each
 * invocation passes the interaction to the reducer and drops whatever that call returns.
 */
package com.branetra.streety.ui.createincident.platform

import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction

internal class ReducerAsFunction(private val effects: ReducerWithSideEffects<Interaction, CreateIncidentActivity.UiModel, CreateIncidentActivity.SideEffect>) : Function1<Interaction, Unit> {
    override fun invoke(interaction: Interaction) {
        effects(interaction)
    }
}
