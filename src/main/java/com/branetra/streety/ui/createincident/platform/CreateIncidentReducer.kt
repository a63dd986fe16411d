/*
 * Runs the incident-creation screen as a reducer. UI interactions and the results of copying media
 * files are merged into one private event stream. A single `scan` folds that stream into a
 * parcelable `State`, starting from a saved bundle or from defaults. Each new state is pushed to a
 * behavior relay, and `modelUpdates` maps from it; one-off actions go out on a separate
 * side-effect relay. Media URIs are sent through the injected copy transformer, and its outcomes
 * come back as events. Callers must use the public methods before disposal, and `invoke` must run
 * on the main thread.
 */
package com.branetra.streety.ui.createincident.platform

import android.os.Bundle
import android.os.Parcelable
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.contract.incident.data.IncidentRequest
import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.api.contract.incident.data.TimeRange
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.nonBlockingDelete
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.jobs.IncidentCreationJob
import com.branetra.streety.jobs.VideoCompressionJob
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.FileStatus
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.FileStatus.FileAdded
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.FileStatus.FileFailed
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.FileStatus.FileNotAdded
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.FileStatus.FileTooLarge
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction.MediaDontWait
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction.MediaUpdateFailed
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction.MediaWaitForWifi
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.SideEffect
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.UiDetails
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.UiModel
import com.branetra.streety.ui.createincident.platform.FileCopyTransformer.Request
import com.branetra.streety.ui.createincident.platform.FileCopyTransformer.Status.Failed
import com.branetra.streety.ui.createincident.platform.FileCopyTransformer.Status.FileSizeError
import com.branetra.streety.ui.createincident.platform.FileCopyTransformer.Status.InFlight
import com.branetra.streety.ui.createincident.platform.FileCopyTransformer.Status.Success
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.MainThreadDisposable
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.ZonedDateTime
import timber.log.Timber
import java.io.File
import javax.inject.Inject

/**
 * Both pipelines are subscribed in `init` and added to the delegated composite subscription, so
 * disposing the reducer stops all event processing.
 */
class CreateIncidentReducer @Inject constructor(
    initialBundle: Bundle?,
    fileCopyTransformer: ObservableTransformer<FileCopyTransformer.Request, FileCopyTransformer.Status>,
    jobScheduler: IncidentCreationJob.Scheduler,
    videoCompressionScheduler: VideoCompressionJob.Scheduler
) : ReducerWithSideEffects<Interaction, UiModel, SideEffect>, CompositeSubHost by CompositeSubHost.Impl() {

    /**
     * `scan` emits its seed as soon as it is subscribed, so this relay already holds a state when
     * `init` finishes. That is why `saveInstance` and new `modelUpdates` subscribers always see a
     * current value.
     */
    private val stateRelay = BehaviorRelay.create<State>()
    /**
     * This is the only input to the `scan`. Both `invoke` and the copy pipeline feed it, so all
     * state changes run through one fold.
     */
    private val interactionRelay = PublishRelay.create<Interactions>()
    /**
     * Requests put here come back from the copy transformer and are fed into `interactionRelay` as
     * copy outcomes.
     */
    private val fileCopyRelay = PublishRelay.create<Request>()
    private val sideEffectRelay = PublishRelay.create<SideEffect>()

    /**
     * Wraps public UI interactions and private copy results in one sealed type, so the `when`
     * inside `scan` can handle every case exhaustively.
     */
    private sealed class Interactions {
        data class UiInteraction(val interaction: Interaction) : Interactions()
        data class CopySuccess(val file: File, val shouldWarn: Boolean) : Interactions()
        data class CopyFailed(val request: Request, val error: Throwable) : Interactions()
        data class FileTooLarge(val request: Request) : Interactions()
    }

    /**
     * Parcelable so it can be written to the instance bundle. `waitForWifi` is not shown in the
     * UI; it is only passed on to the job schedulers when the incident is created.
     */
    @Parcelize
    data class State(
        val uiDetails: UiDetails,
        val model: UiModel,
        val waitForWifi: Boolean
    ) : Parcelable

    init {
        // A restored bundle wins. Otherwise the default range covers the last 12 hours: if now is
        // 18:00, the range is 06:00 to 18:00.
        val startState = initialBundle?.getParcelable<State>(LOAD_STATE) ?: run {
            val timeRange = ZonedDateTime.now().let { TimeRange(it.minusHours(12), it) }
            val details = UiDetails(range = timeRange)
            val model = determineModel(details)
            State(details, model, false)
        }

        // `InFlight` statuses are filtered out before `map`. The `InFlight` branch in the `when`
        // only keeps it exhaustive, and it throws if it is ever reached.
        fileCopyRelay
            .compose(fileCopyTransformer)
            .filter { it !is InFlight }
            .map {
                when (it) {
                    is Success -> Interactions.CopySuccess(it.file, it.shouldWarn)
                    is Failed -> Interactions.CopyFailed(it.request, it.error)
                    is FileSizeError -> Interactions.FileTooLarge(it.request)
                    is InFlight -> error("You are emitting a state that is not handled here. Make sure you do the right thing.")
                }
            }
            .subscribe(
                { interactionRelay.accept(it) },
                ThrowingTimberError,
                UnexpectedComplete()
            )
            .addTo(compositeSub)

        // Most branches fall through to the trailing `let`, which recomputes the model from the
        // new details. Branches that use `return@scan` skip that step and keep the model they
        // return.
        interactionRelay
            .doOnNext { Timber.i("CreateIncidentReducer $it") }
            .scan(startState) { state, event ->
                return@scan when (event) {
                    is Interactions.UiInteraction -> when (val interaction = event.interaction) {
                        // These branches leave the current model untouched
                        Interaction.SelectNeighborClicked -> return@scan state.also {
                            // The current neighbor selection is sent as a side effect, and the
                            // state is returned unchanged.
                            sideEffectRelay.accept(SideEffect.NeighborSelect(it.uiDetails.selectedNeighbors))
                        }
                        is Interaction.DescriptionUpdated -> state.copy(
                            uiDetails = state.uiDetails.copy(description = interaction.description)
                        )
                        is Interaction.MediaUpdated -> {
                            // The copy result arrives later as a separate `CopySuccess`,
                            // `CopyFailed` or `FileTooLarge` event, so the state stays as it is
                            // for now.
                            fileCopyRelay.accept(Request(interaction.uri))
                            return@scan state
                        }
                        is MediaUpdateFailed -> state.copy(
                            uiDetails = state.uiDetails.copy(fileState = FileFailed(interaction.error))
                        )
                        is MediaWaitForWifi -> state.copy(
                            uiDetails = state.uiDetails.copy(fileState = updateShouldWarn(false, state.uiDetails.fileState)),
                            waitForWifi = true
                        )
                        is MediaDontWait -> state.copy(
                            uiDetails = state.uiDetails.copy(fileState =
                            updateShouldWarn(false, state.uiDetails.fileState)),
                            waitForWifi = false
                        )
                        is Interaction.CategoryUpdated -> state.copy(
                            uiDetails = state.uiDetails.copy(category = interaction.type)
                        )
                        is Interaction.NeighborsUpdated -> state.copy(
                            uiDetails = state.uiDetails.copy(selectedNeighbors = interaction.neighbors)
                        )
                        // Schedules the work using the current details, then sets the model to
                        // `IncidentCreated`. Returning early stops `determineModel` from replacing
                        // that model with a ready or not-ready one.
                        Interaction.CreateIncident -> return@scan state.also {
                            val details = state.uiDetails
                            val request =
                                IncidentRequest(
                                    details.category,
                                    details.description,
                                    details.selectedNeighbors,
                                    details.range,
                                    details.fileState.file
                                )
                            // A request with a media path goes to video compression first; one
                            // without goes straight to the creation job. Both receive the Wi-Fi
                            // preference.
                            if (request.mediaPath != null) {
                                videoCompressionScheduler.scheduleForIncidentCreation(request, state.waitForWifi)
                            } else {
                                jobScheduler.schedule(request, state.waitForWifi)
                            }
                        }.copy(model = UiModel.IncidentCreated())
                        is Interaction.TimeRangeUpdated -> state.copy(
                            uiDetails = state.uiDetails.copy(
                                isRequestingVideo = interaction.isRequestingVideo,
                                range = interaction.timeRange
                            )
                        )
                        is Interaction.RemoveMedia -> {
                            // Deletes the copied file, if there is one, before the state forgets
                            // it, then resets the file state to not-added.
                            removeMedia(state.uiDetails.fileState)
                            state.copy(
                                uiDetails = state.uiDetails.copy(fileState = FileNotAdded(""))
                            )
                        }
                    }
                    is Interactions.CopySuccess -> state.copy(
                        uiDetails = state.uiDetails.copy(fileState = FileAdded(event.file, event.shouldWarn))
                    )
                    is Interactions.CopyFailed -> state.copy(
                        uiDetails = state.uiDetails.copy(fileState = FileFailed(event.error))
                    )
                    is Interactions.FileTooLarge -> state.copy(
                        uiDetails = state.uiDetails.copy(fileState = FileTooLarge())
                    )
                }.let { it.copy(model = determineModel(it.uiDetails)) }
            }
            .doOnNext { Timber.i("CreateIncidentReducer $it") }
            .subscribe(
                { stateRelay.accept(it) },
                ThrowingTimberError,
                UnexpectedComplete()
            ).addTo(compositeSub)
    }

    /**
     * Preconditions: the reducer must not be disposed, and the call must be on the main thread.
     * `verifyMainThread` throws otherwise.
     */
    override fun invoke(interaction: CreateIncidentActivity.Interaction) {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        MainThreadDisposable.verifyMainThread()
        interactionRelay.accept(Interactions.UiInteraction(interaction))
    }

    override fun modelUpdates(): Observable<UiModel> {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        // Because the source is a behavior relay, each new subscriber first receives the latest
        // model and then later ones.
        return stateRelay.map { it.model }
    }

    override fun sideEffects(): Observable<SideEffect> {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        // `hide` exposes only an `Observable`. Side effects are not replayed, so a subscriber only
        // gets those emitted after it subscribes.
        return sideEffectRelay.hide()
    }

    fun saveInstance(bundle: Bundle?) {
        // Does nothing when the bundle is null. Otherwise it stores the latest state under the key
        // that `init` reads back.
        bundle?.putParcelable(LOAD_STATE, stateRelay.value)
    }

    /**
     * Only `FileAdded` carries a warning flag; every other status is returned as it is. Both Wi-Fi
     * choices pass `false`, which clears the warning.
     */
    private fun updateShouldWarn(shouldWarn: Boolean, fileState: FileStatus): FileStatus = fileState.let {
        when (it) {
            is FileAdded -> it.copy(shouldWarn = shouldWarn)
            else -> it
        }
    }
    /**
     * Only `FileAdded` holds a copied local file to delete. The exhaustive `when` forces any new
     * status to be handled here.
     */
    private fun removeMedia(fileState: FileStatus) {
        when (fileState) {
            is FileAdded -> fileState.file.nonBlockingDelete()
            is FileFailed -> Unit
            is FileNotAdded -> Unit
            is FileTooLarge -> Unit
        }
    }

    /**
     * All three must hold: description not blank, category not `UNKNOWN`, and at least one
     * neighbor. For example, a description of only spaces gives `NotReadyToCreate` even when the
     * other two are filled in.
     */
    private fun determineModel(uiDetails: UiDetails): UiModel {
        return if(uiDetails.description.isNotBlank() &&
            uiDetails.category != IncidentType.UNKNOWN &&
            uiDetails.selectedNeighbors.isNotEmpty()) {
            UiModel.ReadyToCreate(uiDetails)
        } else {
            UiModel.NotReadyToCreate(uiDetails)
        }
    }

    companion object {
        /**
         * Bundle key shared by `saveInstance` and the restore step in `init`.
         */
        private const val LOAD_STATE = "load_state"
    }
}
