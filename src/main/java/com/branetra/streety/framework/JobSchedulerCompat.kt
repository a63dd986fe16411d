/*
 * Finds a pending job by id on any API level.
 */
package com.branetra.streety.framework

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build

object JobSchedulerCompat {
    fun getPendingJob(jobScheduler: JobScheduler, jobId: Int) : JobInfo? {
        // Before Android N there is no getPendingJob, so all pending jobs are scanned for the id.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return jobScheduler.allPendingJobs.firstOrNull {
                it.id == jobId
            }
        } else {
            return jobScheduler.getPendingJob(jobId)
        }
    }
}
