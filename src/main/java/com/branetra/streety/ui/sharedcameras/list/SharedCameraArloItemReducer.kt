/*
 * Keeps the UI model of one Arlo shared-camera list item and turns its interactions into that
 * model and into work for the parent fragment. Calls to invoke push UI interactions into
 * interactionRelay, where a scan folds them into a State that starts as Idle and publishes each
 * result to stateRelay, which modelUpdates exposes. A selection result becomes an update request
 * on cameraUpdateRelay; updateTransformer runs it, and its final Success or Failed status is fed
 * back into interactionRelay, so both streams pass through the same scan. Some clicks are only
 * forwarded to superReducer. Both subscriptions live in compositeSub, and invoke and modelUpdates
 * refuse to run once it is disposed.
 */
package com.branetra.streety.ui.sharedcameras.list

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera
import com.branetra.streety.api.contract.sharedcameras.data.SharedCamera
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.PeopleProperty
import com.branetra.streety.data.StreetyEvent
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

class SharedCameraArloItemReducer(
    private val superReducer: (SharedCamerasFragment.Interaction) -> Unit,
    private val updateTransformer: ObservableTransformer<SharedCameraUpdateTransformer.Request, SharedCameraUpdateTransformer.Status>,
    private val analyticsManager: AnalyticsManager,
    private val userResidence: UserResidence,
    val sharedCam: ArloCamera
) : Reducer<SharedCameraArloItem.Interaction, SharedCameraArloItem.UiModel>,
    CompositeSubHost by CompositeSubHost.Impl() {

    /**
     * Wraps UI interactions together with the results of the update pipeline, so that one scan
     * handles both kinds of input in arrival order.
     */
    sealed class Interactions {
        data class Ui(val uiInteraction: SharedCameraArloItem.Interaction) : Interactions()

        object CameraUpdateSuccess : Interactions()
        data class CameraUpdateFailed(val error: Throwable) : Interactions()
    }

    data class State(
        val uiModel: SharedCameraArloItem.UiModel
    )

    /**
     * Subscribed to in init before anything can call invoke, so no interaction sent through invoke
     * is missed.
     */
    private val interactionRelay = PublishRelay.create<Interactions>()
    /**
     * Keeps the latest state for late subscribers. Because scan emits its seed as soon as it is
     * subscribed, this relay already holds the Idle state when init finishes.
     */
    private val stateRelay = BehaviorRelay.create<State>()

    /**
     * Filled from inside the scan accumulator when a selection result arrives, and read only by
     * the updateTransformer chain set up in init.
     */
    private val cameraUpdateRelay = PublishRelay.create<SharedCameraUpdateTransformer.Request>()

    init {
        interactionRelay
            .doOnNext { Timber.i("Interaction: $it") }
            .scan(
                State(
                    SharedCameraArloItem.UiModel.Idle(
                        sharedCam,
                        userResidence
                    )
                ),
                { state, interactions ->
                    when (interactions) {
                        is Interactions.Ui -> {
                            when (val uiInteraction = interactions.uiInteraction) {
                                is SharedCameraArloItem.Interaction.CameraUpdate -> {
                                    // The camera is replaced only when it differs by equals. A new
                                    // camera always resets the model to Idle, even if it was
                                    // Failed. An equal camera keeps the current state.
                                    if (uiInteraction.camera != state.uiModel.camera) {
                                        state.copy(
                                            SharedCameraArloItem.UiModel.Idle(
                                                uiInteraction.camera,
                                                state.uiModel.userResidence
                                            )
                                        )
                                    } else {
                                        state
                                    }
                                }
                                is SharedCameraArloItem.Interaction.SelectionResult -> {
                                    // Find the difference.
                                    val before =
                                        state.uiModel.camera.sharedCameraUsers.map { it.residenceId }
                                    // The new selection is compared with the residence ids of the
                                    // users who share the camera now. For example, with before =
                                    // [1, 2, 3] and a selection of [2, 4], usersToAdd is [4] and
                                    // usersToRemove is [1, 3].
                                    val currentResidence = uiInteraction.residenceIds
                                    val usersToAdd = currentResidence.filter { !before.contains(it) }
                                    val usersToRemove =
                                        before.filter { !currentResidence.contains(it) }
                                    // A request is sent for every selection result, even when both
                                    // lists are empty because the selection did not change.
                                    cameraUpdateRelay.accept(
                                        SharedCameraUpdateTransformer.Request(
                                            state.uiModel.camera as SharedCamera,
                                            usersToRemove,
                                            usersToAdd
                                        )
                                    )
                                    // Runs once for each added residence, and the list built by
                                    // map is discarded. Adding [4, 5] sends two ShareCamera events
                                    // and raises CAMERA_SHARED_COUNT twice. Removals are not
                                    // tracked.
                                    usersToAdd.map {
                                        //send analytics per users added
                                        val event = StreetyEvent.ShareCamera(
                                            mapOf(
                                                StreetyEvent.ShareCamera.ShareCameraProperty.CAMERA_NAME to state.uiModel.camera.cameraName,
                                                StreetyEvent.ShareCamera.ShareCameraProperty.CAMERA_TYPE to "Arlo"
                                            )
                                        )
                                        analyticsManager.trackEvent(event)
                                        analyticsManager.incrementPeopleProperty(
                                            PeopleProperty.CAMERA_SHARED_COUNT
                                        )
                                    }
                                    // The model does not change yet. The outcome comes back later
                                    // as CameraUpdateSuccess or CameraUpdateFailed.
                                    state
                                }
                                is SharedCameraArloItem.Interaction.RetryFailedShare -> {
                                    if (state.uiModel is SharedCameraArloItem.UiModel.Failed) {
                                    }
                                    state
                                }
                                is SharedCameraArloItem.Interaction.CancelShare -> {
                                    // Drops a Failed model back to Idle and keeps the same camera
                                    // and residence.
                                    state.copy(
                                        SharedCameraArloItem.UiModel.Idle(
                                            state.uiModel.camera,
                                            state.uiModel.userResidence
                                        )
                                    )
                                }

                                /**
                                 * Interactions which are simply passed back directly to the fragment.
                                 */
                                is SharedCameraArloItem.Interaction.ShareClick -> {
                                    // The callback passed here comes back through invoke, so the
                                    // selection is checked for disposal and the main thread like
                                    // any other UI interaction.
                                    superReducer(
                                        SharedCamerasFragment.Interaction.ShareClick(
                                            state.uiModel.camera.streetyCameraId,
                                            {
                                                // An empty selection is dropped, so no update
                                                // request can come from it, not even one that would
                                                // remove every current user.
                                                if (it.isNotEmpty()) {
                                                    invoke(
                                                        SharedCameraArloItem.Interaction.SelectionResult(
                                                            it
                                                        )
                                                    )
                                                }
                                            }
                                        )
                                    )
                                    state
                                }
                                is SharedCameraArloItem.Interaction.AvatarClick -> {
                                    superReducer(
                                        SharedCamerasFragment.Interaction.AvatarClick(
                                            state.uiModel.camera.owner
                                        )
                                    )
                                    state
                                }
                                is SharedCameraArloItem.Interaction.AvatarStackClick -> {
                                    // The fragment receives the camera as a SharedCamera, the same
                                    // cast used for the update request.
                                    superReducer(
                                        SharedCamerasFragment.Interaction.AvatarStackClick(
                                            state.uiModel.camera as SharedCamera
                                        )
                                    )
                                    state
                                }
                                is SharedCameraArloItem.Interaction.PlaybackClick -> {
                                    // Passes the item's residence together with the camera, so the
                                    // fragment gets both from this item's current model.
                                    superReducer(
                                        SharedCamerasFragment.Interaction.PlaybackClick(
                                            state.uiModel.camera as SharedCamera,
                                            state.uiModel.userResidence
                                        )
                                    )
                                    state
                                }
                            }
                        }
                        is Interactions.CameraUpdateSuccess -> {
                            //Update the result.
                            superReducer(SharedCamerasFragment.Interaction.RequestReload)
                            // Success does not change this item's model. The model changes only if
                            // a later CameraUpdate carries a camera that is not equal to the
                            // current one.
                            state
                        }
                        is Interactions.CameraUpdateFailed -> {
                            // Failure keeps the camera and residence but not the throwable, which
                            // is dropped here. RetryFailedShare and CancelShare act on this Failed
                            // state.
                            state.copy(
                                SharedCameraArloItem.UiModel.Failed(
                                    state.uiModel.camera,
                                    state.uiModel.userResidence
                                )
                            )
                        }
                    }
                }
            )
            .doOnNext { Timber.i("UiModelUpdate: $it") }
            .subscribe(stateRelay::accept, ThrowingTimberError, UnexpectedComplete())
            .addTo(compositeSub)

        //Listen to the status of the update transformer.
        cameraUpdateRelay
            .compose(updateTransformer)
            .filter { it !is SharedCameraUpdateTransformer.Status.InFlight }
            .map {
                // Only Success and Failed get past the filter above, so the InFlight branch exists
                // only to make the when exhaustive and is never reached.
                when (it) {
                    is SharedCameraUpdateTransformer.Status.Success -> {
                        Interactions.CameraUpdateSuccess
                    }
                    is SharedCameraUpdateTransformer.Status.Failed -> {
                        Interactions.CameraUpdateFailed(it.throwable)
                    }
                    is SharedCameraUpdateTransformer.Status.InFlight -> {
                        throw IllegalStateException(
                            "You are emitting a state that is not handled here. " +
                                    "Make sure you make good choices."
                        )
                    }
                }
            }
            .subscribe(interactionRelay::accept, ThrowingTimberError, UnexpectedComplete())
            .addTo(compositeSub)
    }

    /**
     * Must be called on the main thread and before disposal; either check throws otherwise. Every
     * UI interaction is wrapped as Interactions.Ui so it enters the shared scan.
     */
    override fun invoke(interaction: SharedCameraArloItem.Interaction) {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        MainThreadDisposable.verifyMainThread()

        interactionRelay.accept(Interactions.Ui(interaction))
    }

    /**
     * Consumers get the relay hidden behind a plain Observable, so they cannot push states into
     * it. distinctUntilChanged drops the repeated models that scan emits when an interaction
     * returns the same state, as forwarded clicks do.
     */
    override fun modelUpdates(): Observable<SharedCameraArloItem.UiModel> {
        require(!isDisposed) { "Reducer has already been unsubscribed" }

        return stateRelay
            .hide()
            .map { it.uiModel }
            .distinctUntilChanged()
    }

    /**
     * Prints the latest state, which is never empty after init because scan has already emitted
     * the seed.
     */
    override fun toString(): String {
        return "SharedCameraArloItemReducer(currentModel=${stateRelay.value})"
    }
}
