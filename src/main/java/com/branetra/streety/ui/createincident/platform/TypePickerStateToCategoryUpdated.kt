/*
 * Turns a type picker state into CategoryUpdated. A Selected state passes its type through, while
 * NothingSelected becomes IncidentType.UNKNOWN, so downstream code always receives a type.
 */
package com.branetra.streety.ui.createincident.platform

import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.TypePickerState
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.TypePickerState.NothingSelected
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.TypePickerState.Selected

import io.reactivex.functions.Function

internal object TypePickerStateToCategoryUpdated : Function<TypePickerState, Interaction.CategoryUpdated> {
    override fun apply(intermediateResult: TypePickerState): Interaction.CategoryUpdated =
        when (intermediateResult) {
            is NothingSelected -> Interaction.CategoryUpdated(IncidentType.UNKNOWN)
            is Selected -> Interaction.CategoryUpdated(intermediateResult.type)
        }
}
