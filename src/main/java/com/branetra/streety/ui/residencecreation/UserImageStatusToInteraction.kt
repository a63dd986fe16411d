/*
 * Turns a finished image upload status into a network request Interaction tagged with the
 * IMAGE_PUT step, mirroring how residence creation results are reported.
 */
package com.branetra.streety.ui.residencecreation

import com.branetra.streety.ui.residencecreation.ResidenceCreationActivity.UiModel
import com.branetra.streety.ui.residencecreation.ResidenceCreationReducer.Interaction

import io.reactivex.functions.Function

internal object UserImageStatusToInteraction : Function<UserImageUploadTransformer.Status, Interaction> {

	override fun apply(status: UserImageUploadTransformer.Status): Interaction {
		// InFlight or any other status throws, so UserImageNotInFlight must filter upstream.
		return when(status) {

			is UserImageUploadTransformer.Status.Success -> Interaction.NetRequestSuccess(
					UiModel.Step.IMAGE_PUT
			)

			is UserImageUploadTransformer.Status.Failure -> Interaction.NetRequestFailed(
					UiModel.Step.IMAGE_PUT
			)

			else -> throw IllegalStateException("Unhandled type: $status")

		}
	}
}
