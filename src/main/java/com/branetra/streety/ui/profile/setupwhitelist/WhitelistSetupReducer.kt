/*
 * Turns screen interactions and the results of camera loading and whitelist updates into one
 * stream of UI models and one-shot side effects for a whitelist setup screen. Two pipelines feed
 * interactionRelay: camera loading and whitelist updating. Camera loading starts once at
 * construction and again on retry, and whitelist updating starts on Done or on retry. A scan folds
 * every event into a State holding the loaded cameras, the selected ids and the current model, and
 * pushes each result into a BehaviorRelay. Selection changes also go to selectedRelay, which each
 * list item maps to its own checked flag. The public methods must be called on the main thread and
 * before disposal.
 */
package com.branetra.streety.ui.profile.setupwhitelist

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.injection.ActivityScope
import com.branetra.streety.ui.profile.setupwhitelist.list.WhitelistSetupListItem
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.MainThreadDisposable
import javax.inject.Inject
import timber.log.Timber

@ActivityScope
class WhitelistSetupReducer @Inject constructor(
    private val branetraOwnedCameraLoadingTransformer: ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status>,
    private val streetyWhitelistUpdateTransformer: ObservableTransformer<Set<String>, StreetyWhitelistChangeTransformer.Status>
) : ReducerWithSideEffects<WhitelistSetupActivity.Interaction, WhitelistSetupActivity.UiModel, WhitelistSetupActivity.SideEffect>, CompositeSubHost by CompositeSubHost.Impl() {

    /**
     * Merges UI interactions with async outcomes into one event type, so a single scan function
     * decides every state change.
     */
    private sealed class Interactions {
        data class UiInteraction(val interaction: WhitelistSetupActivity.Interaction) : Interactions()
        data class CameraLoadSuccess(val cameras: List<BranetraCamera>) : Interactions()
        data class CameraLoadFailed(val error: Throwable) : Interactions()
        object WhitelistUpdateSuccess : Interactions()
        data class WhitelistUpdateFailed(val error: Throwable) : Interactions()
    }

    /**
     * selected holds streety camera ids (the ids CameraToggled sends), not panel camera ids.
     */
    data class State(
        val cameras: List<BranetraCamera>,
        val selected: Set<String>,
        val model: WhitelistSetupActivity.UiModel
    )

    /**
     * Behavior relay, so each new modelUpdates subscriber first gets the latest model. The scan
     * emits its seed on subscription, so this holds LoadingCameras from construction on.
     */
    private val stateRelay = BehaviorRelay.create<State>()
    /**
     * Publish relay: side effects are not replayed, so one emitted while nobody subscribes is
     * dropped.
     */
    private val sideEffectRelay = PublishRelay.create<WhitelistSetupActivity.SideEffect>()
    private val interactionRelay = PublishRelay.create<Interactions>()
    private val cameraLoadingRelay = PublishRelay.create<Boolean>()
    private val whitelistUpdateRelay = PublishRelay.create<Set<String>>()
    /**
     * Behavior relay, so a list item subscribing after a toggle still gets the current selection;
     * until the first toggle it holds nothing and items emit no selection value.
     */
    private val selectedRelay = BehaviorRelay.create<Set<String>>()

    init {
        Timber.e(RuntimeException("reducer what what"))

        /**
         * startWith(true) starts the first load at construction with no outside trigger. InFlight
         * is filtered out, so only Success or Failed reach the scan.
         */
        cameraLoadingRelay.startWith(true).compose<BranetraOwnedCameraLoadingTransformer.Status>(branetraOwnedCameraLoadingTransformer)
            .filter { it != BranetraOwnedCameraLoadingTransformer.Status.InFlight }
            .map {
                when (it) {
                    is BranetraOwnedCameraLoadingTransformer.Status.Success -> Interactions.CameraLoadSuccess(it.cameras)
                    is BranetraOwnedCameraLoadingTransformer.Status.Failed -> Interactions.CameraLoadFailed(it.error)
                    // Cannot be reached, because the filter above already drops InFlight.
                    BranetraOwnedCameraLoadingTransformer.Status.InFlight -> throw IllegalStateException("You are emitting a state that is not handled here. Make sure you make good choices.")
                }
            }
            .subscribe (
                interactionRelay::accept,
                { ThrowingTimberError(it) },
                UnexpectedComplete()
            ).addTo(compositeSub)

        /**
         * Has no start value, so an update runs only when Done (with a non-empty selection) or
         * RetryStreetyUpdate pushes the selected ids.
         */
        whitelistUpdateRelay.compose(streetyWhitelistUpdateTransformer)
            .filter { it !is StreetyWhitelistChangeTransformer.Status.InFlight }
            .map {
                when (it) {
                    StreetyWhitelistChangeTransformer.Status.Success -> Interactions.WhitelistUpdateSuccess
                    is StreetyWhitelistChangeTransformer.Status.Failed -> Interactions.WhitelistUpdateFailed(it.error)
                    StreetyWhitelistChangeTransformer.Status.InFlight -> throw IllegalStateException("You are emitting a state that is not handled here. Make sure you make good choices.")
                }
            }
            .subscribe (
                interactionRelay::accept,
                { ThrowingTimberError(it) },
                UnexpectedComplete()
            ).addTo(compositeSub)

        /**
         * Every event is logged and then folded into the previous State; each returned State,
         * including an unchanged one, is emitted.
         */
        interactionRelay
            .doOnEach { Timber.i("Interaction: $it") }
            .scan(
            State(
                cameras = listOf(),
                selected = setOf(),
                model = WhitelistSetupActivity.UiModel.LoadingCameras
            ),
            { state: State, interaction ->
                when (interaction) {
                    is Interactions.UiInteraction -> when (interaction.interaction) {
                        // Only restarts loading; apply returns the same state, so the model stays
                        // CamerasLoadFailed until the new result arrives.
                        WhitelistSetupActivity.Interaction.RetryCameraLoad -> state.apply {
                            cameraLoadingRelay.accept(true)
                        }
                        // An empty selection asks for confirmation instead of updating. The dialog
                        // wraps the current model so that SkipDialogNegative can restore it.
                        WhitelistSetupActivity.Interaction.DoneClick -> if (state.selected.isEmpty()) {
                            state.copy(model = WhitelistSetupActivity.UiModel.SkipInfoDialog(state.model))
                        } else {
                            whitelistUpdateRelay.accept(state.selected)
                            state.copy(
                                model = WhitelistSetupActivity.UiModel.UpdatingStreety.InFlight(lastState = state.model)
                            )
                        }
                        // Unwraps a Failed model to the model it holds, so InFlight never nests a
                        // Failed; for example Failed(Idle) becomes InFlight(Idle).
                        WhitelistSetupActivity.Interaction.RetryStreetyUpdate -> {
                            whitelistUpdateRelay.accept(state.selected)
                            state.copy(
                                model = WhitelistSetupActivity.UiModel.UpdatingStreety.InFlight(lastState = (state.model as? WhitelistSetupActivity.UiModel.UpdatingStreety.Failed)?.lastState ?: state.model)
                            )
                        }
                        // State is unchanged; the view finishes the screen when it gets the side
                        // effect.
                        WhitelistSetupActivity.Interaction.SkipDialogPositive -> {
                            sideEffectRelay.accept(WhitelistSetupActivity.SideEffect.FinishActivity)
                            state
                        }
                        // Precondition: the skip dialog is showing. Any other model makes the cast
                        // throw, which ends the scan through its error handler.
                        WhitelistSetupActivity.Interaction.SkipDialogNegative -> {
                            state.copy(
                                model = (state.model as WhitelistSetupActivity.UiModel.SkipInfoDialog).lastState
                            )
                        }
                        is WhitelistSetupActivity.Interaction.CameraToggled -> {
                            // Set plus and minus are idempotent: with selected {a}, selecting a
                            // again keeps {a}, size 1, and deselecting b keeps {a}.
                            if (interaction.interaction.selected) {
                                val new = state.selected + interaction.interaction.streetWatchCameraId
                                state.copy(
                                    model = WhitelistSetupActivity.UiModel.Idle(state.cameras.toListItems(), new.size),
                                    selected = new
                                ).also {
                                    // Each toggle rebuilds the list items and also pushes the new
                                    // set to the items' selection streams.
                                    selectedRelay.accept(new)
                                }
                            } else {
                                val new = state.selected - interaction.interaction.streetWatchCameraId
                                state.copy(
                                    model = WhitelistSetupActivity.UiModel.Idle(state.cameras.toListItems(), new.size),
                                    selected = new
                                ).also {
                                    selectedRelay.accept(new)
                                }
                            }
                        }
                        // Wraps the current model (normally Failed), so SkipDialogNegative goes
                        // back to the error dialog.
                        WhitelistSetupActivity.Interaction.ErrorDialogSkipClick -> {
                            state.copy(model = WhitelistSetupActivity.UiModel.SkipInfoDialog(state.model))
                        }
                        // Precondition: the model is UpdatingStreety.Failed; otherwise the cast
                        // throws.
                        WhitelistSetupActivity.Interaction.ErrorDialogCancelClick -> {
                            state.copy(
                                model = (state.model as WhitelistSetupActivity.UiModel.UpdatingStreety.Failed).lastState
                            )
                        }
                    }
                    is Interactions.CameraLoadSuccess -> {
                        // Selected ids from an earlier load are kept, and so is their count.
                        state.copy(
                            cameras = interaction.cameras,
                            model = WhitelistSetupActivity.UiModel.Idle(interaction.cameras.toListItems(), state.selected.size)
                        )
                    }
                    is Interactions.CameraLoadFailed -> {
                        // Keeps cameras and selection, so a later successful load restores the
                        // list with the same count.
                        state.copy(
                            model = WhitelistSetupActivity.UiModel.CamerasLoadFailed
                        )
                    }
                    // State is unchanged; the finish is carried out by the view through the side
                    // effect.
                    Interactions.WhitelistUpdateSuccess -> {
                        sideEffectRelay.accept(WhitelistSetupActivity.SideEffect.FinishActivity)
                        state
                    }
                    is Interactions.WhitelistUpdateFailed -> {
                        // Failed keeps the model from before Done (the one InFlight wraps), so
                        // that a cancel returns to the camera list.
                        state.copy(
                            model = WhitelistSetupActivity.UiModel.UpdatingStreety.Failed((state.model as? WhitelistSetupActivity.UiModel.UpdatingStreety.InFlight)?.lastState ?: state.model)
                        )
                    }
                }
            }
        )
        .doOnEach {
            Timber.d("ModelUpdate: $it")
        }
        .subscribe(
            { stateRelay.accept(it) },
            { TimberError(it) },
            UnexpectedComplete()
        ).addTo(compositeSub)
    }

    /**
     * Each item's selectedUpdates maps selectedRelay to true when the set holds that camera's
     * streety id, so checkmarks follow toggles without rebuilding the model.
     */
    private fun List<BranetraCamera>.toListItems() = map { cam ->
        WhitelistSetupListItem(
            panelCameraId = cam.panelCameraId,
            streetyCameraId = cam.streetyCameraId,
            cameraName = cam.cameraName,
            selectedUpdates = selectedRelay.map { it.firstOrNull { it == cam.streetyCameraId } != null }
        )
    }

    /**
     * Wraps the interaction so the scan treats it like the async results. Throws after disposal or
     * off the main thread.
     */
    override fun invoke(interaction: WhitelistSetupActivity.Interaction) {
        require(!isDisposed) { "This reducer has already been torn down" }
        MainThreadDisposable.verifyMainThread()
        interactionRelay.accept(Interactions.UiInteraction(interaction))
    }

    /**
     * Returns the current model at once, then every later one; repeated equal models are not
     * filtered out.
     */
    override fun modelUpdates(): Observable<WhitelistSetupActivity.UiModel> {
        require(!isDisposed) { "This reducer has already been torn down" }
        return stateRelay.map { it.model }
    }

    /**
     * hide() returns a view of the relay, so callers can only observe side effects and cannot push
     * their own.
     */
    override fun sideEffects(): Observable<WhitelistSetupActivity.SideEffect> {
        require(!isDisposed) { "Reducer has already been disposed" }
        return sideEffectRelay.hide()
    }
}
