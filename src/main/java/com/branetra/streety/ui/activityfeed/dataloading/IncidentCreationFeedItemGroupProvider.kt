/*
 * Maps each pending-job update to at most one feed group for queued incident-creation work: the
 * job list is taken from the pair, narrowed to two job type strings, then wrapped in one group or
 * an empty list.
 */
package com.branetra.streety.ui.activityfeed.dataloading

import android.app.job.JobInfo
import com.branetra.streety.framework.JobSchedulerEvent
import com.branetra.streety.jobs.streetyJobType
import io.reactivex.Observable
import timber.log.Timber
import javax.inject.Inject

/**
 * Generate [IncidentCreationFeedItemGroup]s based on pending incident creation jobs.
 */
class IncidentCreationFeedItemGroupProvider @Inject constructor(
    private val pendingJobChanges: Observable<Pair<List<JobInfo>, JobSchedulerEvent>>
) : FeedItemGroupProvider<IncidentCreationFeedItemGroup> {
    /**
     * The JobSchedulerEvent half of each pair is only logged; only the job list shapes the result.
     */
    override fun items(): Observable<List<IncidentCreationFeedItemGroup>> = pendingJobChanges
        .doOnEach { Timber.i("Job change update: $it") }
        .map { it.first }
        .map {
            it.filter { jobInfo ->
                streetyJobType(jobInfo) == "STREETY_JOB_TYPE_INCIDENT_CREATION" ||
                        streetyJobType(jobInfo) == "STREETY_JOB_TYPE_VIDEO_COMPRESSION_CREATE"
            }
        }
        .map { pendingJobs ->
            if (pendingJobs.isNotEmpty()) {
                // All matching jobs share one group, so three pending jobs give a one-element
                // list.
                listOf(IncidentCreationFeedItemGroup(pendingJobs))
            } else {
                emptyList()
            }
        }

    override fun dispose() {}

    /**
     * Returns true whether or not dispose was called.
     */
    override fun isDisposed() = true
}
