/*
 * Turns referral-upload statuses into reducer interactions. Success becomes NetRequestSuccess and
 * Failure becomes NetRequestFailed, both tagged with the REFERRAL_PUT step so the reducer knows
 * which request finished.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.functions.Function

internal object ReferralCodeUploadInteraction: Function<ReferralCodeUploadTransformer.Status, ResidenceCreationReducer.Interaction> {
  override fun apply(it: ReferralCodeUploadTransformer.Status): ResidenceCreationReducer.Interaction {
    return when (it) {
      is ReferralCodeUploadTransformer.Status.Success -> {
        ResidenceCreationReducer.Interaction.NetRequestSuccess(ResidenceCreationActivity.UiModel.Step.REFERRAL_PUT)
      }
      is ReferralCodeUploadTransformer.Status.Failure -> {
        ResidenceCreationReducer.Interaction.NetRequestFailed(ResidenceCreationActivity.UiModel.Step.REFERRAL_PUT)
      }
      else -> {
        throw IllegalStateException("Unhandled type: $it")
      }
    }
  }
}
