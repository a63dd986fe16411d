/*
 * Defines the contract for loading, observing and changing incidents and their responses, using
 * RxJava streams throughout. Observable returns can emit repeatedly while subscribed, Single
 * returns yield one result or an error, and Completable returns signal only success or failure.
 * Most calls take an incident id string, so callers get ids from the Incident values emitted by
 * incidents, getIncident or getIncidentOnce. Shared video clips are listed per video share, and
 * each listed clip can then be passed to getSharedVideoClip to fetch its bytes.
 */
package com.branetra.streety.api.contract.incident

import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.incident.data.IncidentRequest
import com.branetra.streety.api.contract.incident.data.IncidentResponse
import com.branetra.streety.api.contract.incident.data.TimeRange
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoResponse
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoShareCameraClip
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import kotlin.reflect.KClass
import okhttp3.ResponseBody

interface IncidentManager {
    /**
     * Each emitted list is wrapped in LoadStatus rather than emitted bare, so subscribers receive
     * a load status alongside the IncidentInstanceManager list; refreshManagedIncidents is the
     * separate call for triggering a reload.
     */
    fun getManagedIncidents(): Observable<LoadStatus<List<IncidentInstanceManager>>>

    /**
     * Retrieves a list of incidents
     */
    val incidents: Observable<List<Incident>>

    /**
     * Gets the incident once
     */
    fun getIncidentOnce(incidentId: String): Single<Incident>

    /**
     * Observes an incident
     */
    fun getIncident(incidentId: String): Observable<Incident>

    /**
     * Refreshes managed incidents
     */
    fun refreshManagedIncidents(): Completable
    /**
     * Creates a new incident
     */
    fun createIncident(request: IncidentRequest): Single<IncidentInstanceManager>

    /**
     * Single-shot lookup of one IncidentInstanceManager by incident id, the per-id counterpart of
     * getManagedIncidents.
     */
    fun getManagedIncident(incidentId: String): Single<IncidentInstanceManager>

    /**
     * Adds a response to an incident
     */
    fun respondToIncident(incidentId: String, message: String, file: File?): Single<Map<KClass<out Any>, List<IncidentResponse>>>

    /**
     * Adds a video response to an incident
     */
    fun createVideoResponse(incidentId: String, streetyCameraIds: List<String>, timeRange: TimeRange): Single<VideoResponse>

    /**
     * remove shared video
     */
    fun removeSharedVideo(incidentId: String, videoResponseId: String, videoShareId: String): Completable

    /**
     * remove all shared video
     */
    fun removeAllSharedVideo(incidentId: String): Completable

    /**
     * Unlike createVideoResponse, this returns an Observable, so it may emit more than one String
     * before it completes.
     */
    fun sendSharedVideo(incidentId: String, videoResponseId: String, streetyCameraId: String, timeRange: TimeRange): Observable<String>

    /**
     * Resolves an incident
     */
    fun resolveIncident(incidentId: String, resolutionMessage: String?): Single<Incident>

    /**
     * Unresolves an incident
     */
    fun unresolveIncident(incidentId: String): Single<Incident>

    /**
     * Completes with no value, so a caller needing the new state must read it again, for example
     * through getIncident.
     */
    fun followIncident(incidentId: String): Completable

    fun unfollowIncident(incidentId: String): Completable

    /**
     * edits an existing incident message
     */
    fun editIncidentMessage(incidentId: String, body: String): Observable<Incident>

    /**
     * Emits a raw OkHttp ResponseBody, which the subscriber must read and then close to release
     * the underlying connection.
     */
    fun getMediaAttachment(url: String): Observable<ResponseBody>

    fun getSharedVideoClip(videoShareClip: VideoShareCameraClip): Observable<ResponseBody>

    /**
     * Each returned VideoShareCameraClip can be passed to getSharedVideoClip to download that
     * clip.
     */
    fun listSharedVideoClipsForVideoShare(videoShareId: String): Observable<List<VideoShareCameraClip>>
}
