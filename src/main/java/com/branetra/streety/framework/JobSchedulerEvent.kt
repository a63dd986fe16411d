/*
 * Describes what happened to a job: each event kind carries the JobInfo it concerns, read through
 * the shared jobInfo property.
 */
package com.branetra.streety.framework

import android.app.job.JobInfo

sealed class JobSchedulerEvent {
    abstract val jobInfo: JobInfo

    data class Scheduled(override val jobInfo: JobInfo): JobSchedulerEvent()
    data class Canceled(override val jobInfo: JobInfo): JobSchedulerEvent()
    data class Finished(override val jobInfo: JobInfo): JobSchedulerEvent()
    data class Failed(override val jobInfo: JobInfo): JobSchedulerEvent()
}
