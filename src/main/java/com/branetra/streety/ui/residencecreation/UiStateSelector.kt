/*
 * Maps each reducer State to its uiState, the activity's UiModel, dropping other fields.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.functions.Function

internal object UiStateSelector : Function<ResidenceCreationReducer.State, ResidenceCreationActivity.UiModel> {
    override fun apply(it: ResidenceCreationReducer.State) = it.uiState
}
