/*
 * Routes each incoming state by its pendingRequest step, pushing that step's payload from the
 * state into the matching one of four relays; any other step, including null, does nothing.
 */
package com.branetra.streety.ui.residencecreation

import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.contract.account.data.ReferralCode
import com.branetra.streety.ui.profile.ProfileImage
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivity.UiModel.Step

import io.reactivex.functions.Consumer

import java.io.File

internal class PendingRequestDispatcher(
    private val refCodeSubject: PublishRelay<ReferralCode>,
    private val nameUpdateSubject: PublishRelay<String>,
    private val imageUploadSubject: PublishRelay<File>,
    private val residenceCreateSubject: PublishRelay<ResidenceCreationTransformer.Request>
) : Consumer<ResidenceCreationReducer.State> {

    override fun accept(it: ResidenceCreationReducer.State) =
        when(it.pendingRequest) {
            Step.REFERRAL_PUT -> refCodeSubject.accept(it.referralCode)
            Step.USER_PUT -> nameUpdateSubject.accept(it.name)
            // Assumes the image is a ProfileImage.ByFile while this step is pending; any other
            // image type throws ClassCastException.
            Step.IMAGE_PUT -> imageUploadSubject.accept((it.image as ProfileImage.ByFile).imageFile)
            Step.RESIDENCE_CREATION -> {
                // location must be non-null here or !! throws; a missing system is sent on as
                // null.
                residenceCreateSubject.accept(
                    ResidenceCreationTransformer.Request(it.location!!, it.system?.system)
                )
            }
            else -> { }
        }
}
