/*
 * Keeps the state of one shared camera row and decides how each tap or sharing result changes it,
 * moving the row between the Idle, InFlight and Failed models. Calls to invoke are wrapped as
 * Interactions, pushed into interactionRelay, folded by scan into a new State, and stored in
 * stateRelay, which modelUpdates exposes. A share selection sends a Request through
 * cameraUpdateRelay into updateTransformer, and its Success or Failed results come back into the
 * same interactionRelay. Taps that need the screen, such as avatar, playback or share, are handed
 * to superReducer. Both subscriptions are held in compositeSub, and invoke and modelUpdates refuse
 * to run once it is disposed.
 */
package com.branetra.streety.ui.sharedcameras.list

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.PeopleProperty
import com.branetra.streety.data.StreetyEvent.ShareCamera
import com.branetra.streety.data.StreetyEvent.ShareCamera.ShareCameraProperty
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragment
import com.branetra.streety.ui.userlist.SharedCameraUpdateTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.MainThreadDisposable
import timber.log.Timber

class SharedCameraBranetraItemReducer(
    private val superReducer: (SharedCamerasFragment.Interaction) -> Unit,
    updateTransformer: ObservableTransformer<SharedCameraUpdateTransformer.Request, SharedCameraUpdateTransformer.Status>,
    private val analyticsManager: AnalyticsManager,
    userResidence: UserResidence,
    val branetraCamera: BranetraCamera
) : Reducer<SharedCameraBranetraItem.Interaction, SharedCameraBranetraItem.UiModel>,
    CompositeSubHost by CompositeSubHost.Impl() {

    /**
     * Carries both UI interactions and update results, so the scan below is the only place where
     * State changes.
     */
    private val interactionRelay = PublishRelay.create<Interactions>()
    /**
     * scan emits initialState as soon as init subscribes, so this relay holds a value from
     * construction onward.
     */
    private val stateRelay = BehaviorRelay.create<State>()

    /**
     * Its requests are handled only by the updateTransformer pipeline set up at the end of init.
     */
    private val cameraUpdateRelay = PublishRelay.create<SharedCameraUpdateTransformer.Request>()

    init {
        val initialState = State(SharedCameraBranetraItem.UiModel.Idle(branetraCamera, userResidence))
        // Interactions are handled one at a time in arrival order, and each one gets the state
        // produced by the previous one.
        interactionRelay
            .doOnNext { Timber.i("Interaction: $it") }
            .scan(initialState) { state, interaction ->
                when (interaction) {
                    is Interactions.Ui -> when (val uiInteraction = interaction.uiInteraction) {
                        is SharedCameraBranetraItem.Interaction.CameraUpdate -> {
                            // A camera equal to the current one keeps the same state, so any
                            // Failed or InFlight model stays as it is.
                            if (uiInteraction.camera == state.uiModel.camera) {
                                state
                            } else {
                                // A different camera always resets the row to Idle, and the
                                // current userResidence is kept.
                                state.copy(
                                    uiModel = SharedCameraBranetraItem.UiModel.Idle(
                                        uiInteraction.camera,
                                        state.uiModel.userResidence
                                    )
                                )
                            }
                        }
                        is SharedCameraBranetraItem.Interaction.SelectionResult -> {
                            // Builds the change as a diff: with current residences [1, 2] and a
                            // selection of [2, 3], residence 3 is added and residence 1 is
                            // removed.
                            val currentSharingResidences = state.uiModel.camera.sharedCameraUsers.map { it.residenceId }
                            val residenceIdsToUpdate = uiInteraction.residenceIds.filter { it !in currentSharingResidences }
                            val residenceIdsToRemove = currentSharingResidences.filter { it !in uiInteraction.residenceIds }
                            // The request is sent before the InFlight state is returned, using the
                            // camera as it was before the change.
                            cameraUpdateRelay.accept(
                                SharedCameraUpdateTransformer.Request(
                                    state.uiModel.camera,
                                    residenceIdsToRemove,
                                    residenceIdsToUpdate
                                )
                            )

                            // Tracking happens once for each newly added residence, so removals
                            // and unchanged residences add nothing to the shared count.
                            residenceIdsToUpdate.forEach {
                                analyticsManager.trackEvent(
                                    ShareCamera(
                                        mapOf(
                                            ShareCameraProperty.CAMERA_NAME to state.uiModel.camera.cameraName,
                                            ShareCameraProperty.CAMERA_TYPE to "Branetra"
                                        )
                                    )
                                )
                                analyticsManager.incrementPeopleProperty(PeopleProperty.CAMERA_SHARED_COUNT)
                            }

                            // The row stays InFlight until a Failed result, a CancelShare or a
                            // CameraUpdate with a different camera changes it.
                            state.copy(uiModel = SharedCameraBranetraItem.UiModel.InFlight(state.uiModel.camera, state.uiModel.userResidence))
                        }
                        is SharedCameraBranetraItem.Interaction.RetryFailedShare -> {
                            if (state.uiModel !is SharedCameraBranetraItem.UiModel.Failed) {
                            }
                            state
                        }
                        is SharedCameraBranetraItem.Interaction.CancelShare -> {
                            // Any model, including InFlight or Failed, returns to Idle with the
                            // same camera.
                            state.copy(uiModel = SharedCameraBranetraItem.UiModel.Idle(state.uiModel.camera, state.uiModel.userResidence))
                        }
                        is SharedCameraBranetraItem.Interaction.ShareClick -> {
                            // Here this is the reducer itself, so the selection from the share
                            // picker comes back through invoke as a SelectionResult.
                            superReducer(SharedCamerasFragment.Interaction.ShareClick(state.uiModel.camera.streetyCameraId) {
                                // An empty selection sends nothing, so it never produces an update
                                // request or an InFlight state.
                                if (it.isNotEmpty()) {
                                    this(SharedCameraBranetraItem.Interaction.SelectionResult(it))
                                }
                            })
                            state
                        }
                        is SharedCameraBranetraItem.Interaction.AvatarClick -> {
                            superReducer(SharedCamerasFragment.Interaction.AvatarClick(state.uiModel.camera.owner))
                            state
                        }
                        is SharedCameraBranetraItem.Interaction.AvatarStackClick -> {
                            superReducer(SharedCamerasFragment.Interaction.AvatarStackClick(state.uiModel.camera))
                            state
                        }
                        is SharedCameraBranetraItem.Interaction.PlaybackClick -> {
                            superReducer(SharedCamerasFragment.Interaction.PlaybackClick(state.uiModel.camera, state.uiModel.userResidence))
                            state
                        }
                    }
                    is Interactions.CameraUpdateSuccess -> {
                        // Success only asks the screen to reload, and the model stays as it is
                        // here.
                        superReducer(SharedCamerasFragment.Interaction.RequestReload)
                        state
                    }
                    is Interactions.CameraUpdateFailed -> {
                        // The throwable is not kept, and Failed holds only the camera and
                        // residence.
                        state.copy(uiModel = SharedCameraBranetraItem.UiModel.Failed(state.uiModel.camera, state.uiModel.userResidence))
                    }
                }
            }
            .doOnNext { Timber.i("UiModelUpdate: $it") }
            .subscribe(stateRelay::accept, ThrowingTimberError, UnexpectedComplete())
            .addTo(compositeSub)

        // InFlight results are dropped because the reducer already sets InFlight itself when it
        // sends the request.
        cameraUpdateRelay
            .compose(updateTransformer)
            .filter { it !is SharedCameraUpdateTransformer.Status.InFlight }
            .map {
                when (it) {
                    is SharedCameraUpdateTransformer.Status.Success -> Interactions.CameraUpdateSuccess
                    is SharedCameraUpdateTransformer.Status.Failed -> Interactions.CameraUpdateFailed(it.throwable)
                    // this state is handled in the reducer so ignore when it gets re-emitted back to the reducer
                    is SharedCameraUpdateTransformer.Status.InFlight -> error("You are emitting a state that is not handled here. Make sure you make good choices.")
                }
            }
            .subscribe(interactionRelay::accept, ThrowingTimberError, UnexpectedComplete())
            .addTo(compositeSub)
    }

    override fun invoke(interaction: SharedCameraBranetraItem.Interaction) {
        // Throws IllegalArgumentException once compositeSub has been disposed.
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        // Throws if called off the main thread, which keeps every push into the relay on one
        // thread.
        MainThreadDisposable.verifyMainThread()
        interactionRelay.accept(Interactions.Ui(interaction))
    }

    override fun modelUpdates(): Observable<SharedCameraBranetraItem.UiModel> {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        // New subscribers get the latest model at once from the BehaviorRelay, and
        // distinctUntilChanged hides the unchanged states returned by click interactions.
        return stateRelay.hide().map { it.uiModel }.distinctUntilChanged()
    }

    override fun toString(): String {
        // stateRelay.value is already set here, because scan emits the initial state during init.
        return "SharedCameraBranetraItemReducer(currentModel=${stateRelay.value})"
    }

    /**
     * Wraps the model so that scan has a single value to carry from one interaction to the next.
     */
    data class State(
        val uiModel: SharedCameraBranetraItem.UiModel
    )

    /**
     * Interactions that come from the view are wrapped in Ui, while the other two types come only
     * from the update pipeline.
     */
    sealed class Interactions {
        data class Ui(val uiInteraction: SharedCameraBranetraItem.Interaction) : Interactions()

        object CameraUpdateSuccess : Interactions()

        /**
         * The error is carried along but is not stored when the row changes to Failed.
         */
        data class CameraUpdateFailed(val error: Throwable) : Interactions()
    }
}
