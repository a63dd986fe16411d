/*
 * Bridges the app's incident contract to the backend REST API for the current residence. Nearly
 * every call first takes one value from the residence stream to learn the residence id, then makes
 * the API call and converts the backend models to app models. Incoming push events and follow
 * changes call invalidate(), and the incident streams are built with keepUpWithChanges on that
 * bus. Per-incident IncidentInstanceManager objects are cached by incident id and shared, and the
 * current set is published through a BehaviorRelay wrapped in LoadStatus. The refresh, lookup and
 * create paths all write to that cache and relay.
 */
package com.branetra.streety.api.backend.incident

import com.jakewharton.rxrelay2.BehaviorRelay
import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.backend.data.incident.IncidentWrapper
import com.branetra.streety.api.backend.data.incident.request.CreateIncidentRequest
import com.branetra.streety.api.backend.data.incident.request.CreateIncidentResponse
import com.branetra.streety.api.backend.data.incident.request.CreateVideoResponse
import com.branetra.streety.api.backend.data.incident.request.EditIncidentRequest
import com.branetra.streety.api.backend.data.incident.request.ResolveIncidentRequest
import com.branetra.streety.api.backend.data.incident.response.SimplifiedVideoResponse
import com.branetra.streety.api.backend.data.incident.response.VideoShare
import com.branetra.streety.api.backend.data.toApiTimeRange
import com.branetra.streety.api.backend.data.toAppIncident
import com.branetra.streety.api.backend.data.toAppMessageResponses
import com.branetra.streety.api.backend.data.toAppTimeRange
import com.branetra.streety.api.backend.data.toAppVideoResponses
import com.branetra.streety.api.backend.data.toVideoShareCameraClip
import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.incident.data.IncidentRequest
import com.branetra.streety.api.contract.incident.data.IncidentResponse
import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.api.contract.incident.data.Message
import com.branetra.streety.api.contract.incident.data.TimeRange
import com.branetra.streety.api.contract.incident.data.videoresponse.ScratchVideoShare
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoResponse
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoShareCameraClip
import com.branetra.streety.api.contract.success
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.keepUpWithChanges
import com.branetra.streety.api.injection.ResidenceScope
import com.branetra.streety.api.injection.qualifiers.SessionSubscriptions
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URLConnection
import javax.inject.Inject
import kotlin.reflect.KClass
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * One instance lives per residence scope and implements InvalidationBus by delegating to
 * InvalidationBus.Impl, so invalidate() and invalidations come from that delegate. The push
 * subscription is added to the session CompositeDisposable, so it ends when that is cleared, not
 * when this object goes away.
 */
@ResidenceScope
class BackendIncidentManager @Inject constructor(
        private val residenceObservable: Observable<UserResidence>,
        internal val api: StreetWatchAPI.Factory,
        internal val instanceManagerFactory: IncidentInstanceManager.Factory,
        pushEvents: Observable<PushEvent>,
        @SessionSubscriptions sessionSub: CompositeDisposable
) : IncidentManager, InvalidationBus by InvalidationBus.Impl() {

    companion object {
        /**
         * Maps the backend's incident type strings to app types. getApiIncidentRequest searches it
         * in reverse by value, so any IncidentType missing from these six entries is sent as
         * "other".
         */
        val incidentTypeMap = mapOf("vandalism" to IncidentType.VANDALISM,
                "theft" to IncidentType.THEFT_OR_MISSING_ITEM,
                "missingPet" to IncidentType.LOST_PET,
                "missingChild" to IncidentType.MISSING_PERSON,
                "emergency" to IncidentType.EMERGENCY,
                "other" to IncidentType.OTHER)
    }

    init {
        // Only the five incident-related push kinds trigger invalidate(); other push events are
        // ignored, and a stream error is logged rather than rethrown.
        pushEvents
                .filter { it is PushEvent.IncidentResolved
                        || it is PushEvent.InfoRequest
                        || it is PushEvent.InfoResponse
                        || it is PushEvent.VideoRequest
                        || it is PushEvent.VideoResponse }
                .subscribe({ invalidate() }, { Timber.e(it) })
                .addTo(sessionSub)
    }

    /**
     * Cache of instance managers keyed by incident id. The refresh, lookup and create paths write
     * to it inside synchronized(instanceManagers) so the lookup, creation and insert happen as one
     * step. Entries are added or replaced but never removed here.
     */
    internal val instanceManagers = mutableMapOf<String, IncidentInstanceManager>()
    /**
     * Holds the latest LoadStatus of managed incidents. Being a BehaviorRelay, it replays the last
     * value to each new subscriber, and getManagedIncidents checks hasValue() to decide whether it
     * still needs seeding.
     */
    internal val managedIncidentRelay = BehaviorRelay.create<LoadStatus<List<IncidentInstanceManager>>>()


    /**
     * Every access to this getter builds a new chain. The residence is read once, the list is
     * fetched with a null list turned into an empty one, and re-fetching is tied to the
     * invalidation bus. distinctUntilChanged compares the backend models, so a refresh that
     * returns identical data emits nothing downstream.
     */
    override val incidents: Observable<List<Incident>>
        get() = residenceObservable.take(1).flatMap { currentUserResidence ->
            api.get().getIncidents(currentUserResidence.residenceId)
                    .map { response -> response.incidents.orEmpty() }
                    .keepUpWithChanges(invalidations)
                    .distinctUntilChanged()
                    .map { it.map { incident -> incident.toAppIncident() } }
        }

    /**
     * Fails with an error if the residence stream completes without a value, or if the API
     * observable does not emit exactly one wrapper.
     */
    override fun getIncidentOnce(incidentId: String): Single<Incident> =
            residenceObservable.take(1).singleOrError().flatMap { currentUserResidence ->
                api.get()
                        .getIncident(currentUserResidence.residenceId, incidentId)
                        .mapToAppIncident()
                        .singleOrError()
            }

    /**
     * Unlike getIncidentOnce, this stays subscribed and re-delivers the incident whenever the
     * invalidation bus fires.
     */
    override fun getIncident(incidentId: String): Observable<Incident> =
            residenceObservable.take(1).flatMap { currentUserResidence ->
                api.get().getIncident(currentUserResidence.residenceId, incidentId)
                        .mapToAppIncident()
                        .keepUpWithChanges(invalidations)
            }

    /**
     * Takes one incident list, does the work on the computation scheduler, and publishes the
     * resulting managers to the relay. withLatestFrom pairs the list with the newest residence, so
     * if residenceObservable has not emitted yet the list is dropped and nothing is published. The
     * status goes to the relay before throwIfError runs, so relay subscribers see an error status
     * before the Completable is affected by it.
     */
    override fun refreshManagedIncidents(): Completable {
        return incidents.take(1)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                .withLatestFrom(residenceObservable, BiFunction<List<Incident>, UserResidence, LoadStatus<List<IncidentInstanceManager>>> { incidents, residence ->
                    val managers = incidents.map {

                        var manager:IncidentInstanceManager
                        val doReload: Boolean
                        // Guard the map against concurrent access.
                        synchronized(instanceManagers) {
                            val existing = instanceManagers[it.id]
                            manager = existing ?: instanceManagerFactory.invoke(it, this, residence.residenceId)
                            instanceManagers[it.id] = manager
                            // A reload is needed only when a cached manager is reused; a newly
                            // created manager already holds this incident.
                            doReload = existing != null
                        }
                        // Existing managers are reloaded outside the lock.
                        if (doReload) manager.onReload(it)
                        manager

                    }
                    LoadStatus.Success(managers)
                })
                .onErrorReturn { throwable ->
                    Timber.e(throwable, "error with incidents")
                    // On failure every cached manager is told about the error, including ones from
                    // earlier lookups or creates, and the same snapshot goes into the Error
                    // status.
                    val errorIncidents = instanceManagers.values.toList()
                    errorIncidents.forEach { manager ->
                        manager.onReloadFailed(throwable)
                    }
                    LoadStatus.Error(errorIncidents, throwable)
                }
                .doOnNext { managedIncidentRelay.accept(it) }
                .doOnNext { it.throwIfError() }
            .ignoreElements()
    }


    override fun getManagedIncidents(): Observable<LoadStatus<List<IncidentInstanceManager>>> {
        // hide() keeps callers from pushing values into the relay. The log runs for every value
        // and terminal event.
        var initialTrigger = managedIncidentRelay.hide()
                .doOnEach { Timber.i("Managed incidents update") }
        // The check runs when this method is called, not when the result is subscribed to. So each
        // subscription to an Observable obtained while the relay was empty starts its own refresh,
        // and that refresh's Disposable is not kept.
        if (!managedIncidentRelay.hasValue())  {
            initialTrigger = initialTrigger.doOnSubscribe {
                refreshManagedIncidents()
                    .subscribe( { Timber.i("Incident relay was seeded successfully") },  { Timber.e(it) } )
            }
        }
        return initialTrigger
    }

    /**
     * Returns a cached manager straight away when one exists. Otherwise it fetches the incident
     * once, pairs it with the first residence, and then creates or reuses a manager under the
     * lock.
     */
    override fun getManagedIncident(incidentId: String): Single<IncidentInstanceManager> {
        val existingManager = instanceManagers[incidentId]
        return when {
            existingManager != null -> Single.just(existingManager)
            else -> {
                getIncidentOnce(incidentId)
                        .zipWith(residenceObservable.firstOrError(), BiFunction<Incident, UserResidence, IncidentInstanceManager> { incident, residence ->
                            var manager:IncidentInstanceManager
                            val doReload: Boolean
                            // Guard the map against concurrent access.
                            synchronized(instanceManagers) {
                                val existing = instanceManagers[incident.id]
                                manager = existing ?: instanceManagerFactory.invoke(incident, this, residence.residenceId)
                                instanceManagers[incident.id] = manager
                                doReload = existing != null
                            }
                            // Another path may have cached a manager for this id while the fetch
                            // ran. In that case it is reloaded with the fresh incident and the
                            // relay is left alone.
                            if (doReload) {
                                manager.onReload(incident)
                            }
                            else {
                                // A newly cached manager publishes the whole cache as Success, so
                                // its order is the map's order rather than an incident list order.
                                managedIncidentRelay.accept(LoadStatus.Success(instanceManagers.values.toList()))
                            }
                            manager
                        })
            }
        }
    }

    /**
     * Sends the request as a plain body when there is no media. With media, it sends a multipart
     * request: one part holds the request serialized by Retrofit's converter, and a "media" part
     * holds the file. The created incident always gets a new manager that replaces any cached one
     * with the same id, and then the full cache is published to the relay.
     */
    override fun createIncident(request: IncidentRequest): Single<IncidentInstanceManager> =
            residenceObservable.take(1).singleOrError().flatMap { currentUserResidence ->

                with(getApiIncidentRequest(request)) {
                    when (request.mediaPath) {
                        null -> {
                            api.get()
                                    .createIncident(currentUserResidence.residenceId, this)
                        }
                        else -> {
                            // The converter is looked up for the runtime class of the request with
                            // no annotations. A null conversion result throws here and surfaces as
                            // the Single's error.
                            val incidentMultiPart: MultipartBody.Part = api.retrofit().requestBodyConverter<CreateIncidentRequest>(this::class.java, emptyArray(), emptyArray())
                                    .convert(this)!!
                                    .let { MultipartBody.Part.create(it) }

                            val media = request.mediaPath!!
                            // The content type is guessed from the file extension only, so
                            // "clip.mp4" becomes "video/mp4". An unknown extension gives a null
                            // MediaType, and the part is then sent without a content type.
                            val fileRequestBody = RequestBody.create(URLConnection.guessContentTypeFromName(media.name)?.let { MediaType.parse(it) }, request.mediaPath!!)
                                    .let { MultipartBody.Part.createFormData("media", request.mediaPath!!.name, it) }



                            api.get().createIncident(currentUserResidence.residenceId, incidentMultiPart, fileRequestBody)
                        }
                    }
                }
                .mapToAppIncident()
                .singleOrError()
                .map { newIncident ->
                    val created:IncidentInstanceManager
                    synchronized(instanceManagers) {
                        created = instanceManagerFactory.invoke(newIncident, this, currentUserResidence.residenceId)
                        instanceManagers[newIncident.id] = created
                    }
                    Timber.i("Adding new instanceManager to relay.")
                    managedIncidentRelay.accept(instanceManagers.values.toList().success())
                    created
                }
            }

    /**
     * Takes the first residence and fails if the residence stream completes empty. The resolution
     * message may be null.
     */
    override fun resolveIncident(incidentId: String, resolutionMessage: String?): Single<Incident> =
            residenceObservable.firstOrError().flatMap { currentUserResidence ->
                api.get()
                        .resolveIncident(currentUserResidence.residenceId, incidentId, ResolveIncidentRequest(resolutionMessage))
                        .mapToAppIncident()
            }

    override fun unresolveIncident(incidentId: String): Single<Incident> =
            residenceObservable.firstOrError().flatMap { currentUserResidence ->
                api.get().unresolveIncident(currentUserResidence.residenceId, incidentId)
                        .mapToAppIncident()
            }

    /**
     * Returns whatever the edit call emits, converted to app incidents. There is no invalidation,
     * so the incident streams are not told about the edit.
     */
    override fun editIncidentMessage(incidentId: String, body: String): Observable<Incident> =
            residenceObservable.take(1).flatMap { currentUserResidence ->
                api.get().editIncident(currentUserResidence.residenceId, incidentId, EditIncidentRequest(body))
                        .mapToAppIncident()
            }

    /**
     * Builds the body the same way as createIncident: plain when there is no file, otherwise a
     * multipart request with the serialized response and a "media" part.
     */
    override fun respondToIncident(incidentId: String, message: String, file: File?): Single<Map<KClass<out Any>, List<IncidentResponse>>> =
            residenceObservable.take(1).singleOrError().flatMap { currentUserResidence ->
                with(CreateIncidentResponse(message)) {
                    when (file) {
                        null -> {
                            api.get().respondToIncident(currentUserResidence.residenceId, incidentId, this)
                        }
                        else -> {
                            val responseMultipart: MultipartBody.Part = api.retrofit().requestBodyConverter<CreateIncidentResponse>(this::class.java, emptyArray(), emptyArray())
                                    .convert(this)!!
                                    .let { MultipartBody.Part.create(it) }

                            val fileRequestBody = RequestBody.create(URLConnection.guessContentTypeFromName(file.name)?.let { MediaType.parse(it) }, file)
                                    .let { MultipartBody.Part.createFormData("media", file.name, it) }

                            api.get().respondToIncident(currentUserResidence.residenceId, incidentId, responseMultipart, fileRequestBody)

                        }
                    }
                }
                .map {
                    // The result always has exactly two keys, Message and VideoResponse. Each maps
                    // to an empty list when the backend returns no responses.
                    mapOf<KClass<out Any>, List<IncidentResponse>>(Message::class to (it.responses?.toAppMessageResponses()
                            ?: emptyList()),
                            VideoResponse::class to (it.responses?.toAppVideoResponses()
                                    ?: emptyList()))
                }.singleOrError()
            }

    /**
     * Calls invalidate() only after the API completes, so incident streams refetch with the new
     * follow state. An error skips the invalidation.
     */
    override fun followIncident(incidentId: String): Completable =
            residenceObservable.take(1).flatMap { currentUserResidence ->
                api.get().followIncident(currentUserResidence.residenceId, incidentId)
                        .doOnComplete { invalidate() }
            }.ignoreElements()

    override fun unfollowIncident(incidentId: String): Completable =
            residenceObservable.take(1).flatMap { currentUserResidence ->
                api.get().unfollowIncident(currentUserResidence.residenceId, incidentId)
                        .doOnComplete { invalidate() }
            }.ignoreElements()

    /**
     * The !! makes a wrapper without an incident fail the stream with a NullPointerException
     * instead of emitting null. The Single overload below behaves the same way.
     */
    private fun Observable<IncidentWrapper>.mapToAppIncident() =
            map { it.incident!!.toAppIncident() }

    private fun Single<IncidentWrapper>.mapToAppIncident() =
            map { it.incident!!.toAppIncident() }

    /**
     * Builds one VideoShare per camera id, all with the same time range. The API result is zipped
     * with a second single read of the residence so the returned VideoResponse carries it. Any
     * missing id, creation time, share id, camera id or time range throws through !!, while a null
     * share list becomes empty.
     */
    override fun createVideoResponse(incidentId: String, streetyCameraIds: List<String>, timeRange: TimeRange): Single<VideoResponse> {
        return residenceObservable.take(1)
                .doOnSubscribe { Timber.e("Need something for breakpoint") }
                .flatMapSingle { userRes ->
                    val videoShares = streetyCameraIds.map { VideoShare(streetyCameraId = it, timeRange = timeRange.toApiTimeRange()) }
                    api.get().addVideoResponse(userRes.residenceId,
                            incidentId,
                            CreateVideoResponse(videoShares))
                }
                .zipWith(residenceObservable.take(1), BiFunction { apiResponse: SimplifiedVideoResponse, currentUserResidence: UserResidence ->
                    VideoResponse(id = apiResponse.videoResponseId!!,
                            creationTime = apiResponse.creationTime!!,
                            userResidence = currentUserResidence,
                            videoShares = apiResponse.videoShares?.map {
                                ScratchVideoShare(shareId = it.shareId!!,
                                        streetyCameraId = it.streetyCameraId!!,
                                        timeRange = it.timeRange!!.toAppTimeRange())
                            }.orEmpty())
                })
                .singleOrError()
    }

    /**
     * Adds a single share to an existing video response and emits the first id the backend reports
     * as added. If none is reported, it emits an empty string.
     */
    override fun sendSharedVideo(incidentId: String, videoResponseId: String, streetyCameraId: String, timeRange: TimeRange): Observable<String> {
        return residenceObservable.take(1).flatMap { userRes ->
            val videoShares = listOf(VideoShare(streetyCameraId = streetyCameraId, timeRange = timeRange.toApiTimeRange()))
            api.get().addVideoShare(userRes.residenceId,
                    incidentId,
                    videoResponseId,
                    CreateVideoResponse(videoShares))
        }.map { it.addedShareIds?.firstOrNull() ?: "" }
    }



    /**
     * Deletes one share by id. Only completion or error reaches the caller.
     */
    override fun removeSharedVideo(incidentId: String, videoResponseId: String, videoShareId: String): Completable =
            residenceObservable.take(1).flatMap { userRes ->
                api.get().deleteVideoShare(userRes.residenceId,
                        incidentId,
                        videoResponseId,
                        videoShareId)
            }.ignoreElements()

    /**
     * Posts a CreateVideoResponse built from its default arguments through addVideoResponse. The
     * response body is discarded, and the caller sees only completion or error.
     */
    override fun removeAllSharedVideo(incidentId: String): Completable =
        residenceObservable.take(1)
                .singleOrError()
                .flatMap {  userResidence ->
                    api.get().addVideoResponse(
                            userResidence.residenceId,
                            incidentId,
                            CreateVideoResponse()
                    )
                }
                .toCompletable()

    /**
     * Each returned clip is converted with the videoShareId it was requested for, and a null clip
     * list becomes an empty one.
     */
    override fun listSharedVideoClipsForVideoShare(videoShareId: String): Observable<List<VideoShareCameraClip>> {
        return residenceObservable.take(1).flatMap { currentUser ->
            api.get().listClipsForIncidentVideoShare(
                    currentUser.residenceId,
                    videoShareId)
                    .map {
                        it.cameraClips?.map { it.toVideoShareCameraClip(videoShareId) }.orEmpty()
                    }
        }
    }


    /**
     * Emits the raw OkHttp ResponseBody. The subscriber must read and close it, because OkHttp
     * keeps the connection until the body is closed.
     */
    override fun getSharedVideoClip(videoShareClip: VideoShareCameraClip): Observable<ResponseBody> =
            residenceObservable.take(1).flatMap { currentUser ->
                api.get().getVideoShareClip(
                        currentUser.residenceId,
                        videoShareClip.videoShareId,
                        videoShareClip.clipId)
            }
    /**
     * Does not wait for a residence; the URL is passed to the API unchanged.
     */
    override fun getMediaAttachment(url: String): Observable<ResponseBody> =
            api.get().getSharedMedia(url)

    /**
     * Converts the app request to the backend request. For example, IncidentType.LOST_PET is sent
     * as "missingPet", and a type missing from the map is sent as "other". The target neighbor ids
     * are copied into a list.
     */
    internal fun getApiIncidentRequest(request: IncidentRequest): CreateIncidentRequest = CreateIncidentRequest(
            type = incidentTypeMap.entries.firstOrNull { it.value == request.type }?.key ?: "other",
            message = request.message,
            timeRange = request.videoTimeRange.getApiTimeRange(),
            targetResidenceIds = request.targetNeighborIds.toList()
    )


    /**
     * A null app TimeRange stays null. Otherwise the start and end times are copied unchanged into
     * the backend TimeRange.
     */
    private fun TimeRange?.getApiTimeRange(): com.branetra.streety.api.backend.data.TimeRange? =
            this?.let {
                com.branetra.streety.api.backend.data.TimeRange(it.startTime, it.endTime)
            }

}
