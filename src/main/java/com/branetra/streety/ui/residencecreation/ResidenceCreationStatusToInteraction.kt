/*
 * Converts a finished residence creation status into a network request Interaction tagged with the
 * RESIDENCE_CREATION step, so the reducer can tell which request succeeded or failed.
 */
package com.branetra.streety.ui.residencecreation

import com.branetra.streety.ui.residencecreation.ResidenceCreationActivity.UiModel
import com.branetra.streety.ui.residencecreation.ResidenceCreationReducer.Interaction

import io.reactivex.functions.Function

internal object ResidenceCreationStatusToInteraction : Function<ResidenceCreationTransformer.Status, Interaction> {

	override fun apply(status: ResidenceCreationTransformer.Status): Interaction {
		// Any status other than Success or Failure, InFlight included, throws, so upstream must
		// filter with ResidenceCreationNotInFlight.
		return when(status) {

			is ResidenceCreationTransformer.Status.Success -> Interaction.NetRequestSuccess(
					UiModel.Step.RESIDENCE_CREATION
			)

			is ResidenceCreationTransformer.Status.Failure -> Interaction.NetRequestFailed(
					UiModel.Step.RESIDENCE_CREATION
			)

			else -> throw IllegalStateException("Unhandled type: $status")

		}
	}
}
