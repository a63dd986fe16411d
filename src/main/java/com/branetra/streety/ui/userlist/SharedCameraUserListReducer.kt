/*
 * Drives the shared-camera user list screen by turning UI interactions into side effects and
 * camera share updates. Each interaction goes into interactionRelay and is folded by scan. The
 * state holds the camera's initial residences and is passed on unchanged. Add-people selections
 * are diffed into a request that runs through cameraUpdateTransformer. Its Success or Failed
 * status is fed back into interactionRelay as a new interaction, so results come back through the
 * same scan. Both subscriptions are added to compositeSub, and each public method throws once
 * isDisposed is true.
 */
package com.branetra.streety.ui.userlist

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.sharedcameras.data.SharedCamera
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.userlist.UserListActivity.Interaction
import com.branetra.streety.ui.userlist.UserListActivity.SideEffect
import com.branetra.streety.ui.userlist.UserListActivity.UiModel
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.functions.BiFunction
import timber.log.Timber

/**
 * Interaction, UiModel and SideEffect are the screen's public contract, while Interactions wraps
 * them together with the internal results of camera updates.
 */
class SharedCameraUserListReducer(
    private val cameraUpdateTransformer: ObservableTransformer<SharedCameraUpdateTransformer.Request, SharedCameraUpdateTransformer.Status>,
    initialCamera: SharedCamera
) : ReducerWithSideEffects<UserListActivity.Interaction, UserListActivity.UiModel, UserListActivity.SideEffect>, InvalidationBus by InvalidationBus.Impl(), CompositeSubHost by CompositeSubHost.Impl()  {

    /**
     * A BehaviorRelay replays the latest state, and scan emits initialState as soon as it is
     * subscribed, so a later modelUpdates subscriber gets a model straight away.
     */
    private val stateRelay = BehaviorRelay.create<State>()
    private val interactionRelay = PublishRelay.create<Interactions>()
    private val sideEffectRelay = PublishRelay.create<SideEffect>()
    private val cameraUpdateRelay = PublishRelay.create<SharedCameraUpdateTransformer.Request>()
    /**
     * Holds the ids confirmed as shared, seeded from the camera passed in and replaced only when
     * an update succeeds.
     */
    private var sharedResidenceIds: Set<String> = initialCamera.sharedCameraUsers.map { it.residenceId }.toSet()
    /**
     * Stays null until the first AddPeopleSelection and then keeps the last requested target set,
     * because neither success nor failure clears it.
     */
    private var pendingResidenceIds: Set<String>? = null

    private data class State(
        val residences: List<UserResidence>
    )

    private sealed class Interactions {
        data class UiInteraction(
            val uiInteraction: Interaction
        ):Interactions()
        object CameraUpdateSucceeded: Interactions()
        data class CameraUpdateFailed(
            val throwable: Throwable,
            val residenceIds: Set<String>
        ):Interactions()

    }

    init {
        val initialState = State(
            residences = initialCamera.sharedCameraUsers
        )
        // Each branch only fires side effects or update requests, and returns the same state, so
        // the emitted list never changes after the initial residences.
        interactionRelay
            .doOnNext {Timber.i("Interaction: $it")}
            .scan(initialState, BiFunction<State, Interactions, State>{ state, interaction ->
                when(interaction) {
                    is Interactions.UiInteraction -> when (interaction.uiInteraction) {
                        is Interaction.ResidenceClick -> sideEffectRelay.accept(
                            SideEffect.LaunchProfileView(interaction.uiInteraction.residence)
                        )
                        Interaction.AddMorePeopleClick -> {
                            // Only confirmed ids are excluded, so ids from an update that is still
                            // running or has failed can be offered again.
                            val excludeResidences = sharedResidenceIds
                            val sideEffect = SideEffect.LaunchResidenceSelection(
                                excludeResidences
                            )
                            sideEffectRelay.accept(sideEffect)
                        }

                        Interaction.CancelAddPeople ->{
                            //do nothing
                        }
                        is Interaction.AddPeopleSelection -> {
                            val selectedResidences = (interaction.uiInteraction as Interaction.AddPeopleSelection).residenceIds
                            // The diff is taken against the ids shared after the last successful update.
                            // Example: shared {1, 2}, selected [2, 3] gives toRemove [1] and toAdd
                            // [3]. An empty selection removes everyone.
                            val sharedCameraIds = sharedResidenceIds
                            val toRemove = sharedCameraIds.filter {
                                !selectedResidences.contains(it)
                            }
                            val toAdd = selectedResidences.filter {
                                !sharedCameraIds.contains(it)
                            }
                            // With the numbers from the example above, {1, 2} - [1] + [3] gives
                            // {2, 3}, which is the selection as a set, and that set is adopted
                            // once an update succeeds.
                            pendingResidenceIds = sharedCameraIds - toRemove + toAdd
                            // The camera is always the one given to the constructor, so its
                            // sharedCameraUsers never reflect earlier successful updates.
                            val request = SharedCameraUpdateTransformer.Request(
                                camera = initialCamera,
                                addList = toAdd,
                                removeList = toRemove
                            )
                            cameraUpdateRelay.accept(request)
                        }

                    }
                    Interactions.CameraUpdateSucceeded -> {
                        // When no selection has been made yet, success leaves the confirmed ids
                        // unchanged.
                        pendingResidenceIds?.let { sharedResidenceIds = it }
                    }
                    is Interactions.CameraUpdateFailed -> {
                        // The retry dialog receives the selection that failed, to send it again.
                        val sideEffect = SideEffect.LaunchRetryDialog(
                            residenceIds = pendingResidenceIds ?: interaction.residenceIds
                        )
                        sideEffectRelay.accept(sideEffect)
                    }
                }
                state
            })
            .subscribe(stateRelay::accept, TimberError, UnexpectedComplete())
            .apply { addTo(compositeSub) }

        // Statuses come back into interactionRelay, so sharedResidenceIds changes only inside the
        // scan and never directly in this chain.
        cameraUpdateRelay
            .compose(cameraUpdateTransformer)
            .filter{it !is SharedCameraUpdateTransformer.Status.InFlight}
            .map {
                // The when is used as an expression, so Kotlin requires it to cover every Status,
                // including InFlight, which the filter has already removed.
                when(it) {
                    is SharedCameraUpdateTransformer.Status.InFlight -> throw UnsupportedOperationException("We were filtering these out. Do we still need to? $it")
                    is SharedCameraUpdateTransformer.Status.Success -> Interactions.CameraUpdateSucceeded
                    is SharedCameraUpdateTransformer.Status.Failed -> Interactions.CameraUpdateFailed(it.throwable,
                        (it.request.camera.sharedCameraUsers.map { u -> u.residenceId } - it.request.removeList + it.request.addList).toSet())
                }
            }
            .subscribe(interactionRelay::accept, TimberError, UnexpectedComplete())
            .apply { addTo(compositeSub) }

    }

    override fun invoke(interaction: Interaction) {
        if (isDisposed) throw IllegalArgumentException("Reducer has already been unsubscribed")
        // Interactions are accepted only on the main thread, and verifyMainThread throws when it
        // is called from any other thread.
        MainThreadDisposable.verifyMainThread()
        interactionRelay.accept(Interactions.UiInteraction(interaction))
    }

    override fun modelUpdates(): Observable<UiModel> {
        if (isDisposed) throw IllegalArgumentException("Reducer has already been unsubscribed")
        // Every stored state is mapped again for each subscriber, and the relay is hidden so
        // callers cannot push states into it.
        return stateRelay.hide().map { state ->
            state.toUiModel()
        }
    }

    override fun sideEffects(): Observable<SideEffect> {
        if (isDisposed) throw IllegalArgumentException("Reducer has already been unsubscribed")
        // This method checks for the main thread, but modelUpdates does not.
        MainThreadDisposable.verifyMainThread()
        return sideEffectRelay.hide()
    }

    /**
     * Every state maps to Idle, listing the residences as they are.
     */
    private fun State.toUiModel(): UiModel =
        UiModel.Idle(
            listItems = residences
        )
}
