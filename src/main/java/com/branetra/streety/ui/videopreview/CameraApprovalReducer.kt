/*
 * Builds the camera approval screen's model by loading once on creation: it makes sure the current
 * residence has a video response for the incident, then turns whitelisted Branetra and Arlo
 * cameras into preview items. The second init block feeds each load result into
 * interactionSubject. Its scan turns the result into a UiModel, pushes it to modelSubject, and
 * modelUpdates exposes it. Each item carries a CameraApprovalItemReducer, cached by camera id and
 * wired with the grant and revoke transformers. Property initializers and init blocks run top to
 * bottom, so the subjects, cache and latestVideoResponse must stay declared above the init blocks
 * that use them.
 */
package com.branetra.streety.ui.videopreview

import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoResponse
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.videopreview.CameraApprovalActivity.UiModel
import com.branetra.streety.ui.videopreview.adapter.VideoApprovalPreviewItem
import com.branetra.streety.ui.videopreview.transformers.CreateVideoResponseTransformer
import com.branetra.streety.ui.videopreview.transformers.GrantVideoAccessTransformer
import com.branetra.streety.ui.videopreview.transformers.RevokeVideoAccessTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import javax.inject.Inject

class CameraApprovalReducer @Inject constructor(
    private val grantVideoAccessTransformer: ObservableTransformer<GrantVideoAccessTransformer.Request, GrantVideoAccessTransformer.Status>,
    private val revokeVideoAccessTransformer: ObservableTransformer<RevokeVideoAccessTransformer.Request, RevokeVideoAccessTransformer.Status>,
    private val createVideoResponseTransformer: ObservableTransformer<CreateVideoResponseTransformer.Request, CreateVideoResponseTransformer.Status>,
    @CurrentResidenceId val currentResidenceId: String,
    val camerasStatus: Observable<CamerasStatus>,
    val arloStatus: Observable<ArloCamerasStatus>,
    val incidentManager: IncidentManager,
    val incident: Incident
) : Reducer<CameraApprovalActivity.Interaction, UiModel>, CompositeSubHost by CompositeSubHost.Impl(), InvalidationBus by InvalidationBus.Impl() {

    /**
     * Private inputs to the scan: ListItemLoad carries a load result, and UiInteraction wraps a
     * screen event passed to invoke.
     */
    private sealed class Interaction {
        data class ListItemLoad(val listItems: LoadStatus<List<VideoApprovalPreviewItem>>) : Interaction()
        data class UiInteraction(val interaction: CameraApprovalActivity.Interaction) : Interaction()
    }

    // The video response this residence already submitted for the incident, if any
    private var latestVideoResponse: VideoResponse? =
        incident.videoResponses.firstOrNull { it.userResidence.residenceId == currentResidenceId }

    private val interactionSubject = PublishSubject.create<Interaction>()
    /**
     * BehaviorSubject keeps the last model, so a new subscriber of modelUpdates gets the current
     * state at once, starting with the InFlight seed.
     */
    private val modelSubject = BehaviorSubject.create<UiModel>()


    /**
     * Keyed by camera id only, so each camera keeps one item reducer across every list that is
     * built.
     */
    private val itemReducerCache = mutableMapOf<String, CameraApprovalItemReducer>()

    init {
        // Each model depends only on the newest load, never on the previous model. A UiInteraction
        // makes the scan throw, and the error reaches TimberError and ends this subscription, so
        // no later model is emitted.
        interactionSubject
            .doOnNext { Timber.i("Interaction: $it") }
            .scan(UiModel(LoadStatus.InFlight(emptyList()))) { _, interaction ->
                when (interaction) {
                    is Interaction.ListItemLoad -> UiModel(interaction.listItems)
                    is Interaction.UiInteraction -> throw IllegalArgumentException("No such thing as a ui interaction for this reducer, all it does is loads data once")
                }
            }
            .doOnNext { Timber.i("ModelUpdate: $it") }
            .subscribe(modelSubject::onNext, TimberError, UnexpectedComplete())
            .addTo(compositeSub)
    }

    private val loadRequestSubject = PublishSubject.create<Unit>()

    init {
        // startWith makes one load run as soon as this chain is subscribed during construction.
        // publish shares each request between the create branch and the reuse branch, and the two
        // opposite filters on latestVideoResponse route it to one of them.
        loadRequestSubject.startWith(Unit)
            .publish { loadRequestsObservable ->
                Observable.merge(
                    loadRequestsObservable
                        .filter {
                            // Read on each request rather than captured, so after a successful
                            // create, later requests take the reuse branch.
                            latestVideoResponse == null
                        }
                        .map {
                            // No camera ids are sent. The !! throws when the incident has no
                            // timeRange, and that error goes to ThrowingTimberError.
                            CreateVideoResponseTransformer.Request(
                                incidentId = incident.id,
                                streetyCameraIds = emptyList(),
                                timeRange = incident.timeRange!!
                            )
                        }
                        .compose(createVideoResponseTransformer)
                        .filter { it !is CreateVideoResponseTransformer.Status.InFlight }
                        .withLatestFrom(
                            camerasStatus,
                            arloStatus,
                            Function3 { videoResponseStatus, branetraCamerasStatus, arloCamerasStatus ->
                                when (videoResponseStatus) {
                                    is CreateVideoResponseTransformer.Status.Success -> {
                                        // Stored before the items are built because
                                        // createListItems dereferences it with !!.
                                        latestVideoResponse = videoResponseStatus.videoResponse
                                        // withLatestFrom pairs the result with the newest camera
                                        // statuses. If either status stream has not emitted yet,
                                        // the result is dropped and no model follows.
                                        LoadStatus.Success(
                                            createListItems(branetraCamerasStatus, arloCamerasStatus)
                                        )
                                    }
                                    is CreateVideoResponseTransformer.Status.Failed -> LoadStatus.Error<List<VideoApprovalPreviewItem>>(
                                        value = emptyList(),
                                        error = videoResponseStatus.error
                                    )
                                    else -> throw IllegalArgumentException("Unhandled type: $loadRequestsObservable") // should never hit this
                                }
                            }
                        ),
                    loadRequestsObservable
                        .filter { latestVideoResponse != null }
                        .withLatestFrom(camerasStatus, arloStatus, Function3 { _: Unit, branetraCamerasStatus, arloCamerasStatus ->
                            LoadStatus.Success(createListItems(branetraCamerasStatus, arloCamerasStatus))
                        })
                )
            }
            .map { Interaction.ListItemLoad(it) }
            .subscribe(interactionSubject::onNext, ThrowingTimberError, UnexpectedComplete())
            .addTo(compositeSub)
    }

    /**
     * Checks disposal first and then the main thread, and throws on either failure before anything
     * reaches the scan.
     */
    override fun invoke(interaction: CameraApprovalActivity.Interaction) {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        MainThreadDisposable.verifyMainThread()
        interactionSubject.onNext(Interaction.UiInteraction(interaction))
    }

    override fun modelUpdates(): Observable<UiModel> {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        // hide stops callers from casting the result back to a subject and pushing their own
        // models.
        return modelSubject.hide()
    }

    /**
     * Only whitelisted cameras appear. Branetra items come first, then Arlo ones. A status that is
     * not HasCameras adds nothing, so two such statuses give an empty list. Callers must have set
     * latestVideoResponse first.
     */
    private fun createListItems(branetraCamerasStatus: CamerasStatus, arloCamerasStatus: ArloCamerasStatus): List<VideoApprovalPreviewItem> {
        // The sequence filters and maps lazily, and toList builds the list once.
        val vivints = branetraCamerasStatus.let {
            when (it) {
                is CamerasStatus.HasCameras ->  it.cameras
                else -> emptyList()
            }
        }.asSequence()
            .filter { it.isWhitelisted }
            .map {
                // Each item gets the cached reducer for its camera id, which is created on first
                // use with the current latestVideoResponse.
                VideoApprovalPreviewItem(
                    incident,
                    it,
                    getItemReducer(
                        incident,
                        latestVideoResponse!!,
                        it.streetyCameraId
                    )
                )
            }
            .toList()

        val arlos = arloCamerasStatus.let {
            when (it) {
                is ArloCamerasStatus.HasCameras ->  it.cameras
                else -> emptyList()
            }
        }.asSequence()
            .filter { it.isWhitelisted }
            .map {
                VideoApprovalPreviewItem(
                    incident,
                    it,
                    getItemReducer(
                        incident,
                        latestVideoResponse!!,
                        it.streetyCameraId
                    )
                )
            }
            .toList()

        // If the same id appears in both lists, both items share one item reducer, since the cache
        // key is the id alone.
        return vivints + arlos

    }

    /**
     * On a cache hit the incident and videoResponse arguments are ignored. For camera "a", the
     * first call builds and stores a reducer, and every later call returns that same instance,
     * even when it passes a different response.
     */
    private fun getItemReducer(incident: Incident, videoResponse: VideoResponse, cameraId: String): CameraApprovalItemReducer {
        return itemReducerCache[cameraId] ?: CameraApprovalItemReducer(
            incident,
            videoResponse,
            cameraId,
            grantVideoAccessTransformer,
            revokeVideoAccessTransformer
        ).also { itemReducerCache[cameraId] = it }
    }

}
