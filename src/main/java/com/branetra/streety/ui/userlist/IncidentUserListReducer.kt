/*
 * Turns user-list interactions into UI models and one-shot side effects for an incident's target
 * residences. Each interaction passes through interactionRelay into a scan whose State never
 * changes. Each scanned State goes to stateRelay, which replays the latest value to modelUpdates
 * subscribers. A residence click also emits LaunchProfileView on sideEffectRelay. The scan
 * subscription is held in compositeSub, and every public method refuses to run once that host
 * reports it is disposed.
 */
package com.branetra.streety.ui.userlist

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.ui.userlist.UserListActivity.Interaction
import com.branetra.streety.ui.userlist.UserListActivity.SideEffect
import com.branetra.streety.ui.userlist.UserListActivity.UiModel
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable
import io.reactivex.functions.BiFunction

class IncidentUserListReducer(val incident: Incident) :
    CompositeSubHost by CompositeSubHost.Impl(),
    InvalidationBus by InvalidationBus.Impl(),
    ReducerWithSideEffects<UserListActivity.Interaction, UserListActivity.UiModel, UserListActivity.SideEffect> {

    private data class State(
        val userResidences: List<UserResidence>
    )

    private val interactionRelay = PublishRelay.create<Interaction>()
    private val stateRelay = BehaviorRelay.create<State>()
    private val sideEffectRelay = PublishRelay.create<SideEffect>()

    init {
        /**
         * scan emits its seed on subscription, so stateRelay holds the initial residence list
         * before any interaction arrives.
         */
        interactionRelay.scan(
            State(incident.targetUserResidences), BiFunction<State, Interaction, State> { previous, interaction ->
                when (interaction) {
                    is Interaction.ResidenceClick -> {
                        // PublishRelay delivers only to current subscribers, so a click made while
                        // nobody observes sideEffects is lost.
                        sideEffectRelay.accept(SideEffect.LaunchProfileView(interaction.residence))
                    }
                    else -> {}
                }
                // Returning the same State re-emits an identical Idle model after every
                // interaction, because BehaviorRelay does not filter duplicates.
                return@BiFunction previous
            }).subscribe(
            { stateRelay.accept(it) },
            { ThrowingTimberError(it) }
        ).addTo(compositeSub)
    }

    override fun invoke(interaction: Interaction) {
        require(!isDisposed) { "Reducer is already unsubscribed" }
        // Throws if called off the Android main thread, so relay input always comes from that one
        // thread.
        MainThreadDisposable.verifyMainThread()
        interactionRelay.accept(interaction)
    }

    private fun State.toUIModel(): UiModel = UiModel.Idle(
        listItems = userResidences
    )

    override fun modelUpdates(): Observable<UiModel> {
        require(!isDisposed) { "Reducer is already unsubscribed" }
        // hide() keeps callers from casting back to the relay, and late subscribers still get the
        // latest State first.
        return stateRelay.hide().map {
            it.toUIModel()
        }
    }

    override fun sideEffects(): Observable<SideEffect> {
        require(!isDisposed) { "Reducer is already unsubscribed" }
        return sideEffectRelay.hide()
    }
}
