/*
 * Turns clicks on the add-cameras list item into interactions for the parent shared-cameras
 * reducer, and publishes the item's UI model. Each call to invoke wraps the click and pushes it
 * into a relay. A scan over that relay forwards the click upward and passes the state on
 * unchanged, and a behavior relay replays the latest state to subscribers of modelUpdates. Both
 * public methods require that the subscription host has not been disposed, and invoke must run on
 * the main thread.
 */
package com.branetra.streety.ui.sharedcameras.list

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragment
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable

class SharedCameraAddCamerasItemReducer(
    val userResidence: UserResidence,
    private val superReducer: ReducerWithSideEffects<in SharedCamerasFragment.Interaction, SharedCamerasFragment.UiModel, SharedCamerasFragment.SideEffect>
) : Reducer<SharedCameraAddCamerasItem.Interaction, SharedCameraAddCamerasItem.UiModel>,
    CompositeSubHost by CompositeSubHost.Impl() {

    private val interactionRelay = PublishRelay.create<Interaction>()
    private val modelRelay = BehaviorRelay.create<State>()

    init {
        // With a seed, scan emits that seed on subscribe, so modelRelay holds UiModel(true) from
        // construction onward. Each later click re-emits the same state.
        interactionRelay.scan(
            State(userResidence, SharedCameraAddCamerasItem.UiModel(true)),
            { state, action ->
                when (action) {
                    is Interaction.Ui -> when (action.interaction) {
                        is SharedCameraAddCamerasItem.Interaction.AddCamerasClick ->
                            superReducer(SharedCamerasFragment.Interaction.AssociateProvider)
                        is SharedCameraAddCamerasItem.Interaction.AvatarClick ->
                            superReducer(SharedCamerasFragment.Interaction.AvatarClick(state.userResidence))
                    }
                }
                // The state is never replaced, so clicks cause only the calls to superReducer and
                // no model change.
                state
            })
            .subscribe(modelRelay::accept, ThrowingTimberError, UnexpectedComplete())
            .addTo(compositeSub)
    }


    override fun invoke(interaction: SharedCameraAddCamerasItem.Interaction) {
        // Once compositeSub is disposed the scan subscription is gone, so an accepted interaction
        // would reach no one.
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        MainThreadDisposable.verifyMainThread()
        interactionRelay.accept(Interaction.Ui(interaction))
    }

    override fun modelUpdates(): Observable<SharedCameraAddCamerasItem.UiModel> {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        // hide() stops callers from casting back to the relay and pushing states, and the map
        // exposes only uiState, not the residence.
        return modelRelay.hide().map { it.uiState }
    }

    internal data class State(
        val userResidence: UserResidence,
        val uiState: SharedCameraAddCamerasItem.UiModel
    )

    /**
     * The private wrapper keeps UI interactions separate inside the scan, which matches on its
     * only subtype, Ui.
     */
    private sealed class Interaction {
        data class Ui(val interaction: SharedCameraAddCamerasItem.Interaction) : Interaction()
    }
}
