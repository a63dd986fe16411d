/*
 * Wraps each incident type in TypePickerState.Selected, so a stream of picked types becomes a
 * stream of picker states that TypePickerStateToCategoryUpdated can read.
 */
package com.branetra.streety.ui.createincident.platform

import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.TypePickerState

import io.reactivex.functions.Function

internal object IncidentTypeToSelectedState : Function<IncidentType, TypePickerState.Selected> {
    override fun apply(type: IncidentType): TypePickerState.Selected =
        TypePickerState.Selected(type)
}
