/*
 * Wraps one incident in a BehaviorRelay of LoadStatus so callers can read its latest state or
 * observe changes to it. Each action calls IncidentManager on the io scheduler. On success it
 * patches the cached incident locally and passes the result to onReload, which checks the id and
 * emits Success. reload emits InFlight when it starts, then Success or Error, and both InFlight
 * and Error keep the previous value. Action streams are returned unsubscribed, so nothing runs
 * until the caller subscribes. Most local patches re-read the cached value when the call
 * completes, so they need an incident already loaded.
 */
package com.branetra.streety.api.contract.incident

import android.support.annotation.Size
import com.jakewharton.rxrelay2.BehaviorRelay
import com.branetra.streety.api.contract.InstanceManager
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.incident.data.Message
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoResponse
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.api.injection.qualifiers.SessionSubscriptions
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Each action also writes its result into the value exposed by InstanceManager, so observers of
 * updates() see the change without a reload.
 */
interface IncidentInstanceManager : InstanceManager<Incident> {
    /**
     * The following methods should generally update the wrapped [Incident] upon success
     */
    fun resolve(message: String? = null): Completable
    fun unResolve(): Completable
    fun updateMessage(message: String): Completable
    fun respond(message: String): Completable
    fun respond(message: String, file: File): Completable
    fun grantVideo(@Size(min=0) cameraIds: List<String>): Single<VideoResponse>
    fun revokeVideo(): Completable
    fun revokeVideo(cameraId: String): Completable
    fun followIncident(): Completable
    fun unfollowIncident(): Completable

    // Factory for injecting pre-baked dependencies into this class
    interface Factory : Function3<Incident, IncidentManager, String, IncidentInstanceManager>

    // The instance manager itself
    class Impl(
            override val entityId: String,
            private val manager: IncidentManager,
            @CurrentResidenceId private val currentResidenceId: String,
            @SessionSubscriptions private val sessiongSubs: CompositeDisposable,
            // Initial state of the wrapped value
            initialValue: LoadStatus<Incident>
    ) : IncidentInstanceManager {

        /**
         * A BehaviorRelay replays its latest LoadStatus to each new subscriber and never
         * terminates, so observers survive failed requests.
         */
        private val relay = BehaviorRelay.createDefault<LoadStatus<Incident>>(initialValue)
        override fun value(): LoadStatus<Incident> = relay.value
        /**
         * hide() keeps subscribers from casting back to the relay and pushing their own values.
         */
        override fun updates(): Observable<LoadStatus<Incident>> = relay.hide()


        /**
         * Reload the wrapped value from an authoritative source when the value is not guaranteed to be fresh
         */
        override fun reload() {
            // doOnSubscribe emits InFlight with the current value, which may be null, so observers
            // can keep showing stale data while the fetch runs.
            val reload = manager.getIncidentOnce(entityId)
                    .doOnSubscribe { relay.accept(LoadStatus.InFlight(value().value)) }
                    .subscribeOn(Schedulers.io())
            // The subscription belongs to the session CompositeDisposable, so clearing the session
            // cancels a pending reload. Two overlapping reloads both emit, and the later result
            // wins.
            reload.subscribe(this::onReload, this::onReloadFailed).addTo(sessiongSubs)
        }

        /**
         * Called with non-error reload result
         */
        override fun onReload(newValue: Incident) {
            // Every successful action funnels through here. A reply for a different incident
            // throws IllegalArgumentException instead of replacing the cached value. Inside the
            // action streams, this surfaces as an error to the caller.
            require(newValue.id == entityId)
            relay.accept(LoadStatus.Success(newValue))
        }

        /**
         * Called with error from reload
         */
        override fun onReloadFailed(error: Throwable) {
            // The last known incident is carried into Error so observers can still show it
            // alongside the failure.
            relay.accept(LoadStatus.Error(value().value, error))
        }

        /**
         * The following methods should generally update the wrapped [Incident] upon success
         */
        override fun resolve(message: String?): Completable {
            // The map step copies the resolved time and the message from the reply onto the cached
            // value. The doOnSuccess below reads the cached value again and applies both the
            // resolved time and the message.
            return manager.resolveIncident(entityId, message)
                    .subscribeOn(Schedulers.io())
                    .map { value().value!!.copy(resolvedDateTime = it.resolvedDateTime, resolutionMessage = it.resolutionMessage) }
                    .doOnSuccess {
                        // If no incident is loaded, the null assertion throws inside doOnSuccess,
                        // and the returned Completable fails even though the server call
                        // succeeded.
                        val loaded = value().value!!
                        onReload(loaded.copy(
                                resolvedDateTime = it.resolvedDateTime,
                                resolutionMessage = it.resolutionMessage
                        ))
                    }
                    .toCompletable()
        }

        override fun unResolve(): Completable {
            // Only the two resolution fields are copied from the reply. The rest of the cached
            // incident is kept as it was.
            return manager.unresolveIncident(entityId)
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess {
                        val loaded = value().value!!
                        onReload(loaded.copy(
                                resolvedDateTime = it.resolvedDateTime,
                                resolutionMessage = it.resolutionMessage
                        ))
                    }
                    .toCompletable()
        }

        override fun updateMessage(message: String): Completable {
            // The reply is a stream of full incidents, and each emission replaces the cached value
            // wholesale. ignoreElements then turns completion or error into the Completable.
            return manager.editIncidentMessage(entityId, message)
                    .subscribeOn(Schedulers.io())
                    .doOnNext {
                        onReload(it)
                    }
                    .ignoreElements()
        }

        override fun respond(message: String): Completable {
            return manager.respondToIncident(entityId, message, null)
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess { newResponses ->
                        value().value?.let { loaded ->
                            val messageResponses = newResponses[Message::class] as? List<Message> ?: emptyList()
                            // Only Message entries of the reply are appended. A missing key or a
                            // non-list value adds nothing, but the unchanged incident is still
                            // re-emitted. For example, 3 cached messages plus a reply holding 1
                            // message gives 4. With no loaded incident, let skips the update and
                            // the Completable still completes.
                            val responses = loaded.messageResponses + messageResponses
                            onReload(loaded.copy(messageResponses = responses))
                        }
                    }
                    .toCompletable()
        }

        /**
         * Same as the text-only respond, except the file is sent with the message. Local merging
         * works the same way.
         */
        override fun respond(message: String, file: File): Completable {
            return manager.respondToIncident(entityId, message, file)
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess { newResponses ->
                        value().value?.let { loaded ->
                            val messageResponses = newResponses[Message::class] as? List<Message> ?: emptyList()
                            val responses = loaded.messageResponses + messageResponses
                            onReload(loaded.copy(messageResponses = responses))
                        }
                    }
                    .toCompletable()
        }

        override fun grantVideo(@Size(min = 0) cameraIds: List<String>): Single<VideoResponse> {
            // A missing incident or time range returns an error Single at once, and no request is
            // made.
            val timeRange = value().value?.timeRange ?: return Single.error(IllegalStateException("No known time range for incident ${this.entityId}"))
            // Whether the current residence already has a response decides the path. Without one,
            // a new response is created. With one, each camera is added to it.
            val existingResponse = value().value!!.videoResponses.firstOrNull { it.userResidence.residenceId == currentResidenceId }
            if (existingResponse == null) {
                // Send the start request
                // This creates a VideoResponse and shares the given cameras
                return manager.createVideoResponse(entityId, cameraIds, timeRange)
                        .subscribeOn(Schedulers.io())
                        .doOnSuccess { videoResponse ->
                            val loaded = value().value!!
                            // The created response is appended locally and no refetch is done.
                            onReload(loaded.copy(videoResponses = loaded.videoResponses + videoResponse))
                        }
            } else {
                // Add cameras to existing VideoResponse
                // This is 1 fetch + n calls to add cameras
                return Observable.fromIterable(cameraIds)
                        .flatMap { manager.sendSharedVideo(entityId, existingResponse.id, it, timeRange).subscribeOn(Schedulers.io()) }
                        .toList()
                        .onErrorResumeNext { Single.error(RuntimeException("Failed to send shared video", it)) }
                        .flatMap {
                            // The incident is fetched again instead of patched, because the shares
                            // added by the server are not known locally. retry(2) allows up to
                            // three attempts. The final map expects the refetched incident to
                            // contain this residence's response.
                            manager.getIncidentOnce(entityId)
                                    .subscribeOn(Schedulers.io())
                                    .retry(2)
                                    .onErrorResumeNext {
                                        Single.error(IllegalStateException(
                                                "Failed to load updated incident, chances are that the critical step finished but the state of the incident instance can't be known until a reload occurs.",
                                                it
                                        ))
                                    }
                        }
                        .doOnSuccess(this::onReload)
                        .map { it.videoResponses.firstOrNull { it.userResidence.residenceId == currentResidenceId }!! }
            }
        }

        override fun revokeVideo(): Completable {
            // The local cache is checked first, so a residence with no response gets an error
            // without any network call.
            val response = value().value!!.videoResponses.firstOrNull { it.userResidence.residenceId == currentResidenceId }
            if (response == null) {
                return Completable.error(IllegalStateException("No response from current user on this incident instance: $entityId"))
            } else {
                // The removal call takes only the incident id. On completion, every response of
                // the current residence is dropped from the cache.
                return manager.removeAllSharedVideo(entityId)
                        .subscribeOn(Schedulers.io())
                        .doOnComplete {
                            val loaded = value().value!!
                            onReload(loaded.copy(videoResponses = loaded.videoResponses.filter { it.userResidence.residenceId != currentResidenceId }))
                        }
            }
        }

        override fun revokeVideo(cameraId: String): Completable {
            val response = value().value!!.videoResponses.firstOrNull { it.userResidence.residenceId == currentResidenceId }
            if (response == null) {
                return Completable.error(IllegalStateException("No response from current user on this incident instance: $entityId"))
            } else {
                // Shares are matched by streetyCameraId, but the removal call needs the share's
                // own shareId.
                val share = response.videoShares.firstOrNull { it.streetyCameraId == cameraId }
                if (share == null) {
                    return Completable.error(IllegalStateException("No share for camera id $cameraId on incident instance: $entityId"))
                } else {
                    // The response and share were resolved before the call. The patch below
                    // re-reads the cache when the call completes.
                    return manager.removeSharedVideo(entityId, response.id, share.shareId)
                            .subscribeOn(Schedulers.io())
                            .doOnComplete {
                                val loaded = value().value!!
                                // first throws NoSuchElementException if this residence's response
                                // left the cache while the request was running.
                                val modifiedResponse = loaded.videoResponses
                                        .first { it.userResidence.residenceId == currentResidenceId }
                                        .let { video ->
                                            val newShares = video.videoShares.filterNot { it.streetyCameraId == cameraId }
                                            video.copy(videoShares = newShares)
                                        }
                                // Remove current user's VideoResponse or update it based on whether any shares remain
                                val newResponses = loaded.videoResponses
                                        .filterNot { it.userResidence.residenceId == currentResidenceId } // Remove all current user's responses first
                                .let {
                                    // For example, with shares A and B, revoking A keeps the
                                    // response with only B. Revoking B afterwards drops the
                                    // response entirely.
                                    if (modifiedResponse.videoShares.isEmpty()) it else it + modifiedResponse // Add the response back only if there are shares
                                }
                                onReload(loaded.copy(videoResponses = newResponses))
                            }
                }
            }
        }

        override fun followIncident(): Completable {
            // The following flag changes locally only after the server call completes. A failure
            // leaves the cached incident as it was.
            return manager.followIncident(entityId)
                    .subscribeOn(Schedulers.io())
                    .doOnComplete {
                        val loaded = value().value!!
                        onReload(loaded.copy(following = true))
                    }
        }

        /**
         * This mirrors followIncident, setting following to false once the server call completes.
         */
        override fun unfollowIncident(): Completable {
            return manager.unfollowIncident(entityId)
                    .subscribeOn(Schedulers.io())
                    .doOnComplete {
                        val loaded = value().value!!
                        onReload(loaded.copy(following = false))
                    }
        }

        /**
         * Only the identifiers are printed. The cached incident is not included.
         */
        override fun toString(): String = "IncidentInstanceManager.Impl(entityId='$entityId', currentResidenceId='$currentResidenceId')"
    }
}
