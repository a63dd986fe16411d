/*
 * Builds a feed group for each incident the user owns or was invited to, rebuilt whenever an
 * incident, the pending jobs or a camera status changes. The residence is read once, then each
 * incident's update stream is combined with the job and camera streams; switchMap drops the old
 * combination when the set of managed incidents changes. Invited groups share the reducer cache
 * that dispose empties.
 */
package com.branetra.streety.ui.activityfeed.dataloading

import android.app.job.JobInfo
import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.extension.rx.combineLatestWith
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.framework.JobSchedulerEvent
import com.branetra.streety.framework.Reducer
import com.branetra.streety.jobs.getIncidentId
import com.branetra.streety.jobs.streetyJobType
import com.branetra.streety.ui.activityfeed.model.VideoRequestListItem
import io.reactivex.Observable
import timber.log.Timber
import javax.inject.Inject

/**
 * Generate [IncidentFeedItemGroup]s based on current [Incident]s.
 */
class IncidentFeedItemGroupProvider @Inject constructor(
    private val incidentManager: IncidentManager,
    private val selfResidenceObservable: Observable<UserResidence>,
    private val camerasStatus: Observable<CamerasStatus>,
    private val arloStatus: Observable<ArloCamerasStatus>,
    private val dvrStatus: DvrStatus,
    private val playbackComponentCoordinator: PlaybackComponentCoordinator,
    private val pendingJobChanges: Observable<Pair<List<JobInfo>, JobSchedulerEvent>>
) : FeedItemGroupProvider<IncidentFeedItemGroup> {
    // Cache of video request [Reducer]s, shared with every [InvitedIncidentFeedItemGroup].
    private val requestReducerCache = mutableMapOf<String, Reducer<VideoRequestListItem.Interaction, VideoRequestListItem.UiModel>>()

    /**
     * All on an empty collection is true, so an empty cache also counts as disposed.
     */
    override fun isDisposed() = requestReducerCache.values.all { it.isDisposed() }

    /**
     * Each cached reducer is disposed before the map is cleared; dispose returns the Unit from
     * forEach.
     */
    override fun dispose() = requestReducerCache.values.forEach(Reducer<*, *>::dispose).also {
        requestReducerCache.clear()
    }

    /**
     * Only the first residence is used, so a later residence change does not regroup this
     * subscription.
     */
    override fun items(): Observable<List<IncidentFeedItemGroup>> = selfResidenceObservable
        .take(1)
        .flatMap { selfResidence ->
            // Get all the [Incident]s that the user either owns or was invited to.
            incidentManager.getManagedIncidents()
                .switchMap { groupList ->
                    groupList.value!!.map { manager ->
                        manager.updates().map { it.value!! to manager }.distinctUntilChanged()
                    }.let {
                        // Observable.combineLatest over an empty list emits nothing, so with no
                        // incidents one empty list is sent instead.
                        if (it.isNotEmpty()) {
                            // combineLatest hands back an array of Any, so each element is cast
                            // back to its pair; nothing is emitted until every incident has sent
                            // an update.
                            Observable.combineLatest(it) { it.map { it as Pair<Incident, IncidentInstanceManager> } }
                                .combineLatestWith(pendingJobChanges, camerasStatus, arloStatus) { incidents, jobs, cameras, arloStatus ->
                                    jobs.first.filter {
                                        // Only response and respond-compression jobs attach to
                                        // incidents; the scheduler event is not used.
                                        streetyJobType(it) == "STREETY_JOB_TYPE_INCIDENT_RESPONSE" ||
                                                streetyJobType(it) == "STREETY_JOB_TYPE_VIDEO_COMPRESSION_RESPOND"
                                    }.let { pendingJobs ->
                                        incidents.map { (incident, manager) ->
                                            val relavantPendingJobs = pendingJobs.filter {
                                                // A job belongs to an incident only when its stored
                                                // incident id equals that incident's id.
                                                getIncidentId(it) == incident.id
                                            }

                                            // Pick the group type by whether the user owns the [Incident].
                                            if (incident.userResidence.residenceId == selfResidence.residenceId) {
                                                // Incidents whose residence id matches the user's
                                                // get an owned group with just the manager, user and
                                                // their jobs.
                                                OwnedIncidentFeedItemGroup(manager, selfResidence, relavantPendingJobs)
                                            } else {
                                                // Other incidents get an invited group, which also
                                                // takes the shared reducer cache, the playback
                                                // coordinator and the latest camera, Arlo and DVR
                                                // status.
                                                InvitedIncidentFeedItemGroup(
                                                    manager,
                                                    selfResidence,
                                                    requestReducerCache,
                                                    playbackComponentCoordinator,
                                                    cameras,
                                                    arloStatus,
                                                    dvrStatus,
                                                    relavantPendingJobs
                                                )
                                            }
                                        }
                                    }
                                }
                        } else {
                            Observable.just(listOf())
                        }
                    }
                }
                .doOnEach { Timber.i("Incident Groups Updated") }
        }
}
