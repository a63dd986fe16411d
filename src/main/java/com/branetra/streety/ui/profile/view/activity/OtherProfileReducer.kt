/*
 * Builds the read-only profile screen model for another user's residence. UI interactions and
 * neighbour-fetch results are wrapped in one sealed type and pushed into a single relay. That
 * relay is folded by scan into a State holding the latest UserResidence. Each State is turned into
 * a UiModel and cached in a behaviour relay for the view. Both subscriptions live in compositeSub,
 * and every public call must happen on the main thread before disposal.
 */
package com.branetra.streety.ui.profile.view.activity

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.toLatLng
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.profile.view.data.ProfileButtonItem
import com.branetra.streety.ui.profile.view.data.ProfileHeaderItem
import com.branetra.streety.ui.profile.view.data.ProfileLocationItem
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable
import io.reactivex.android.schedulers.AndroidSchedulers

class OtherProfileReducer(
        initialResidence: UserResidence,
        neighborhoodManager: NeighborhoodManager
) : Reducer<ProfileFragment.Interaction, ProfileFragment.UiModel>,
        CompositeSubHost by CompositeSubHost.Impl() {

    /**
     * One stream carries both UI events and fetched residences, so scan applies them one at a time
     * in arrival order.
     */
    private val interactionRelay = PublishRelay.create<Interactions>()
    /**
     * Holds the latest model and replays it to any subscriber that arrives later.
     */
    private val modelRelay = BehaviorRelay.create<ProfileFragment.UiModel>()

    override fun modelUpdates(): Observable<ProfileFragment.UiModel> {
        MainThreadDisposable.verifyMainThread()
        require(!isDisposed()) { "Reducer has already been unsubscribed" }
        return modelRelay.hide()
    }

    override operator fun invoke(interaction: ProfileFragment.Interaction) {
        MainThreadDisposable.verifyMainThread()
        require(!isDisposed()) { "Reducer has already been unsubscribed" }
        interactionRelay.accept(Interactions.UiInteraction(interaction))
    }

    private sealed class Interactions {
        data class UiInteraction(val uiInteraction: ProfileFragment.Interaction): Interactions()
        data class UserResidenceUpdate(val userResidence: UserResidence): Interactions()
    }

    private data class State(
            val user: UserResidence
    ) {
        /**
         * A button is added only when sentInteraction is false: INTRODUCTION_SENT if
         * receivedInteraction is true, otherwise INTRODUCTION. Header and location items always
         * follow, so sent=false and received=true gives [button, header, location], while
         * sent=true gives just [header, location].
         */
        fun toUiModel(): ProfileFragment.UiModel {
            val items = mutableListOf<Any>()
            when {
                !user.sentInteraction -> when {
                    user.receivedInteraction -> items += ProfileButtonItem(user, ProfileButtonItem.Type.INTRODUCTION_SENT)
                    else -> items += ProfileButtonItem(user, ProfileButtonItem.Type.INTRODUCTION)
                }
            }
            items += ProfileHeaderItem.Location(user.address.geoLocation.toLatLng(), user, false)
            items += ProfileLocationItem(user)
            return ProfileFragment.UiModel(
                    user,
                    items.toList(),
                    null,
                    false,
                    false
            )
        }
    }

    init {
        // scan emits the seed first, so the model built from initialResidence is published as soon
        // as init runs, before any fetch returns.
        interactionRelay.scan(State(initialResidence)) { prev, interaction ->
            when (interaction) {
                // Another user's profile is read-only
                is Interactions.UiInteraction -> when (interaction.uiInteraction) {
                    is ProfileFragment.Interaction.EditName -> throw IllegalStateException("can't edit other")
                    // An exception thrown in the accumulator ends the scan stream and goes to
                    // ThrowingTimberError, so no later model updates are published.
                    ProfileFragment.Interaction.RetryNameEdit -> throw IllegalStateException("can't edit other")
                    ProfileFragment.Interaction.NameEditErrorDismissed -> throw IllegalStateException("can't edit other")
                }
                is Interactions.UserResidenceUpdate -> prev.copy(
                        user = interaction.userResidence
                )
            }
        }.subscribe({
            modelRelay.accept(it.toUiModel())
        }, ThrowingTimberError,
                UnexpectedComplete())
                .addTo(compositeSub)

        // Fetches fresh data once for the same residence. The result is delivered on the main
        // thread, which matches the thread the relays are used on. On error, TimberError receives
        // it and the initial model stays.
        neighborhoodManager.getNeighbor(initialResidence.residenceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    interactionRelay.accept(Interactions.UserResidenceUpdate(it))
                },
                        TimberError)
                .addTo(compositeSub)
    }
}
