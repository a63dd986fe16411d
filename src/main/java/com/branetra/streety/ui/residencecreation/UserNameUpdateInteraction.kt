/*
 * Turns user-name update statuses into reducer interactions tagged with USER_PUT. Success becomes
 * NetRequestSuccess and Failure becomes NetRequestFailed.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.functions.Function

internal object UserNameUpdateInteraction: Function<UserNameUpdateTransformer.Status, ResidenceCreationReducer.Interaction> {
  override fun apply(it: UserNameUpdateTransformer.Status): ResidenceCreationReducer.Interaction {
    return when (it) {
      is UserNameUpdateTransformer.Status.Success -> {
        ResidenceCreationReducer.Interaction.NetRequestSuccess(ResidenceCreationActivity.UiModel.Step.USER_PUT)
      }
      is UserNameUpdateTransformer.Status.Failure -> {
        ResidenceCreationReducer.Interaction.NetRequestFailed(ResidenceCreationActivity.UiModel.Step.USER_PUT)
      }
      else -> {
        throw IllegalStateException("Unhandled type: $it")
      }
    }
  }
}
