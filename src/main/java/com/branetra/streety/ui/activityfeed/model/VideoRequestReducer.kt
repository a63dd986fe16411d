/*
 * Drives a single video-request list item. It builds a first UI model from the current incident
 * and the residence's cameras, then folds user taps, the results of grant and revoke calls, and
 * incident refreshes into a single State stream. Taps enter through invoke and are merged with the
 * approval, revoke and incident-update sources. scan reduces each event into a new State, which is
 * published on stateSubject and exposed as UiModel by modelUpdates. Approve and revoke calls are
 * started from inside scan by pushing the new state into approvalSubject or revokeSubject, and
 * their outcomes come back as further events.
 */
package com.branetra.streety.ui.activityfeed.model

import android.annotation.SuppressLint
import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.glide.DvrStreetyCameraPreviewModel
import com.branetra.streety.framework.glide.NoDvrStreetyCameraPreviewModel
import com.branetra.streety.framework.glide.ThumbnailCameraPreviewModel
import com.branetra.streety.framework.rx.andThenJustObserve
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.activityfeed.model.VideoRequestListItem.Interaction
import com.branetra.streety.ui.activityfeed.model.VideoRequestListItem.UiModel
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * Construction reads the incident at once and starts the whole pipeline, so instanceManager must
 * already hold an incident. The subscription lives in compositeSub until disposed.
 */
@SuppressLint("CheckResult")
class VideoRequestReducer(
    playbackComponentCoord: PlaybackComponentCoordinator,
    private val camerasStatus: CamerasStatus,
    private val dvrStatus: DvrStatus,
    private val arloStatus: ArloCamerasStatus,
    @CurrentResidenceId private val currentResidenceId: String,
    private val instanceManager: IncidentInstanceManager
) : Reducer<Interaction, UiModel>, CompositeSubHost by CompositeSubHost.Impl() {

    /**
     * Latest State is replayed to each new modelUpdates subscriber, so a late subscriber still
     * gets the current model. scan puts initialState here first.
     */
    private val stateSubject: BehaviorSubject<State> = BehaviorSubject.create()
    /**
     * UI taps only; they are wrapped as UiInteraction before entering the merged stream.
     */
    private val interactionSubject: PublishSubject<Interactions> = PublishSubject.create()
    /**
     * Fed only from inside scan. Each emission starts one grantVideo call, and the emitted State
     * itself is not read by that call.
     */
    private val approvalSubject: PublishSubject<State> = PublishSubject.create()
    /**
     * Fed only from inside scan. Each emission starts one revokeVideo call.
     */
    private val revokeSubject: PublishSubject<State> = PublishSubject.create()

    init {

        // Throws if no incident value is loaded yet.
        val incident: Incident = instanceManager.value().value!!

        // A response from this residence with an empty videoShares list does not count as
        // responded.
        val responded =
            incident.videoResponses.any { it.userResidence.residenceId == currentResidenceId && it.videoShares.isNotEmpty() }

        // True when at least one whitelisted camera exists in either camera source.
        val canContribute = when (camerasStatus){
            is CamerasStatus.HasCameras -> camerasStatus.cameras.any{ it.isWhitelisted }
            else -> false
        } || when (arloStatus){
            is ArloCamerasStatus.HasCameras -> arloStatus.cameras.any{ it.isWhitelisted }
            else -> false
        }

        // Only whitelisted cameras get a preview. timeRange!! is evaluated per mapped camera, so
        // with zero whitelisted cameras a missing time range does not throw.
        val branetraThumbnails = (camerasStatus as? CamerasStatus.HasCameras)?.cameras
            .orEmpty()
            .asSequence()
            .filter { it.isWhitelisted }
            .map {
                // Playback-enabled cameras get a DVR preview built from the coordinator's
                // components for that hardware id.
                if (it.playbackEnabled)
                    DvrStreetyCameraPreviewModel(playbackComponentCoord.getComponents(it.hardwareId), incident.timeRange!!.startTime.toInstant(), it.panelCameraId, it.streetyCameraId)
                    else
                    NoDvrStreetyCameraPreviewModel(incident.timeRange!!.startTime.toInstant(), it.panelCameraId, it.streetyCameraId)
            }.toList()

        val arloThumbnails = (arloStatus as? ArloCamerasStatus.HasCameras)?.cameras
            .orEmpty()
            .asSequence()
            .filter { it.isWhitelisted }
            .map {
                // Arlo previews are built from the thumbnail URL and pass the fixed 0 where
                // Branetra previews pass panelCameraId.
                ThumbnailCameraPreviewModel(it.thumbnailUrl,
                    incident.timeRange!!.startTime.toInstant(),
                    0,
                    it.streetyCameraId)
            }.toList()

        // Branetra previews come first, then Arlo. The list is computed once and reused for every
        // later state.
        val thumbnails = branetraThumbnails + arloThumbnails

        // camCount is the number of videos shared by the current residence
        val (state, camCount) = when {
            // Example: this residence's first response holds 2 shares, giving APPROVED with
            // camCount 2.
            responded -> Pair(
                UiModel.State.APPROVED,
                incident.videoResponses
                    .firstOrNull { it.userResidence.residenceId == currentResidenceId }
                    ?.videoShares?.size ?: 0
            )
            // The three branches cover every responded/canContribute combination.
            !responded && canContribute -> Pair(UiModel.State.AVAILABLE, 0)
            !responded && !canContribute -> Pair(UiModel.State.UNAVAILABLE, 0)
            else -> error("$this")
        }

        val uiModel = UiModel(thumbnails, state, camCount)
        val initialState = State(responded, canContribute, uiModel, incident)

        // flatMapSingle does not cancel earlier calls, so a second approval while one is in flight
        // runs in parallel. Results arrive in completion order.
        val approvals: Observable<Interactions> = approvalSubject.flatMapSingle {

            val branetraCameraIds = (camerasStatus as? CamerasStatus.HasCameras)?.cameras
                .orEmpty()
                .asSequence()
                .filter { it.isWhitelisted }
                .map { it.streetyCameraId }
                .toList()
            val arloCameraIds = (arloStatus as? ArloCamerasStatus.HasCameras)?.cameras
                .orEmpty()
                .asSequence()
                .filter { it.isWhitelisted }
                .map { it.streetyCameraId }
                .toList()

            // With no whitelisted cameras the list sent is empty.
            instanceManager.grantVideo(branetraCameraIds + arloCameraIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map<Interactions> {
                    // Reports how many ids were sent; two whitelisted Branetra and one Arlo camera
                    // give camCount 3. This may differ from the count a later incident refresh
                    // reports.
                    Interactions.ApproveSuccess(branetraCameraIds.size + arloCameraIds.size)
                }
                .onErrorReturn {
                    // Turning the error into ApproveFail keeps the merged stream alive, so the
                    // item can be retried.
                    Timber.e(it, "error approving video request")
                    Interactions.ApproveFail
                }
        }

        // Turning errors into RevokeFail via onErrorReturn keeps the merged stream alive.
        val revokes: Observable<Interactions> = revokeSubject.flatMap {
            instanceManager.revokeVideo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .andThenJustObserve<Interactions> {
                    Interactions.RevokeSuccess
                }.onErrorReturn {
                    Timber.e(it, "error revoking all shared video")
                    Interactions.RevokeFail
                }
        }

        // Only successful loads are used; other LoadStatus values are dropped. Results are moved
        // to the main thread like every other source.
        val incidentUpdates: Observable<Interactions> = instanceManager.updates()
            .ofType<LoadStatus.Success<Incident>>()
            .map<Interactions> { Interactions.ExternalIncidentUpdate(it.value) }
            .observeOn(AndroidSchedulers.mainThread())

        // Every source delivers on the main thread, so scan runs there. Errors go to
        // ThrowingTimberError and completion to UnexpectedComplete.
        with(Observable.merge(interactionSubject, approvals, revokes, incidentUpdates )
        ) {
            // Emits initialState before any event, then one State per event.
            scan(initialState){ state, interaction ->
                when (interaction) {
                    is Interactions.ExternalIncidentUpdate -> {
                        // Only the response status is recomputed from the refresh. canContribute
                        // and thumbnails keep their construction-time values.
                        val reviewed = interaction.incident.videoResponses.any { it.userResidence.residenceId == currentResidenceId && it.videoShares.isNotEmpty() }

                        val (modelState, camCount) = when {
                            reviewed -> Pair(
                                UiModel.State.APPROVED,
                                interaction.incident.videoResponses
                                    .firstOrNull { it.userResidence.residenceId == currentResidenceId }
                                    ?.videoShares?.size ?: 0
                            )
                            !reviewed && canContribute -> Pair(UiModel.State.AVAILABLE, 0)
                            !reviewed && !canContribute -> Pair(UiModel.State.UNAVAILABLE, 0)
                            else -> Pair(state.model.state, 0)
                        }

                        // A refresh overrides an in-flight state. For example, an update arriving
                        // during APPROVING sets AVAILABLE, and the later ApproveSuccess sets
                        // APPROVED.
                        val uiModel = UiModel(thumbnails, modelState, camCount)
                        State(reviewed, canContribute, uiModel, interaction.incident)
                    }
                    is Interactions.UiInteraction -> when (interaction.interaction) {

                        // Nothing guards a second APPROVE tap, so each tap starts another grant
                        // call. onNext runs inside scan, but the result is re-delivered through
                        // observeOn, so it re-enters the stream later rather than recursively.
                        Interaction.APPROVE ->
                            state.copy(
                                model = state.model.copy(state = UiModel.State.APPROVING)
                            ).also{ approvalSubject.onNext(it) }
                        // Sets REVOKING and starts the revoke call the same way APPROVE starts a
                        // grant.
                        Interaction.REVOKE ->
                            state.copy(model = state.model.copy(
                              state = UiModel.State.REVOKING
                            )).also{
                                revokeSubject.onNext(it)
                            }
                        Interaction.RETRY -> {
                            // RETRY is valid only after a failure; a repeated tap while the retry
                            // runs is ignored. Any other state throws, which ends the stream
                            // through the error handler.
                            when (state.model.state) {
                                // Restarts the approval with the constructor's whitelisted camera
                                // ids.
                                UiModel.State.APPROVING_FAILURE ->
                                    state.copy(model = state.model.copy(
                                        state = UiModel.State.APPROVING
                                    )).also {
                                    approvalSubject.onNext(it)
                                }
                                UiModel.State.REVOKING_FAILURE ->
                                    state.copy(model = state.model.copy(
                                        state = UiModel.State.REVOKING
                                    )).also{ revokeSubject.onNext(it) }
                                UiModel.State.APPROVING, UiModel.State.REVOKING -> state
                                else -> error("what are we retrying? $state, $interaction")
                            }
                        }
                    }
                    is Interactions.ApproveSuccess -> {
                        // approvalCount becomes the number of ids sent rather than a count read
                        // from the incident.
                        state.copy(responded = true,
                            model = state.model.copy(
                            state = UiModel.State.APPROVED,
                            approvalCount = interaction.camCount
                        ))
                    }
                    is Interactions.ApproveFail -> {
                        // approvalCount is left as it was, so the failure state keeps any earlier
                        // count.
                        state.copy(responded = false, model = state.model.copy(state = UiModel.State.APPROVING_FAILURE))
                    }
                    is Interactions.RevokeSuccess -> state.copy(responded = false, model = state.model.copy(
                        state = if (canContribute) UiModel.State.AVAILABLE else UiModel.State.UNAVAILABLE,
                        approvalCount = 0))
                    is Interactions.RevokeFail -> state.copy(responded = true, model = state.model.copy(state = UiModel.State.REVOKING_FAILURE))
                }
            }
        }.subscribe(stateSubject::onNext, { ThrowingTimberError(it) }, UnexpectedComplete()).addTo(compositeSub)
    }

    /**
     * Entry point for UI taps.
     */
    override fun invoke(interaction: Interaction) {
        // isDisposed comes from the delegated CompositeSubHost; require throws
        // IllegalArgumentException after disposal.
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        // Throws IllegalStateException off the main thread, so taps join the stream on the same
        // thread as every other source.
        MainThreadDisposable.verifyMainThread()
        interactionSubject.onNext(Interactions.UiInteraction(interaction))
    }

    /**
     * Each subscriber first receives the current model from the BehaviorSubject, then every later
     * one.
     */
    override fun modelUpdates() : Observable<UiModel>{
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        return stateSubject.map { it.model }
    }

    override fun toString(): String {
        // Also ends up in the message of the error thrown in the initial-state branch.
        return "VideoRequestReducer(incident=${instanceManager.entityId}, camerasStatus=$camerasStatus, dvrStatus=$dvrStatus, currentResidenceId='$currentResidenceId', stateSubject=$stateSubject, interactionSubject=$interactionSubject)"
    }

    /**
     * Events the scan reduces: UI taps, call outcomes and incident refreshes.
     */
    private sealed class Interactions {
        data class UiInteraction(val interaction: Interaction) : Interactions()
        data class ApproveSuccess(val camCount: Int) : Interactions()
        data class ExternalIncidentUpdate(val incident: Incident) : Interactions()
        object ApproveFail : Interactions()
        object RevokeSuccess : Interactions()
        object RevokeFail : Interactions()
    }

    /**
     * responded and canContribute are kept beside the model so that later reductions can read
     * them. incident holds the latest refreshed incident.
     */
    private data class State(
        val responded: Boolean,
        val canContribute: Boolean,
        val model: UiModel,
        val incident: Incident
    )
}
