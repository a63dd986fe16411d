@file:JvmName("SessionAwareJobServiceKt")

package com.branetra.streety.framework

import android.app.job.JobInfo

/**
 * Reads the SCHEDULED_TIME extra; returns 0 when the job was scheduled without it.
 */
val JobInfo.scheduledTime: Long get() = this.extras.getLong(SessionAwareJobService.SCHEDULED_TIME)

/**
 * The job's SCHEDULED_TIME in epoch seconds, for callers that pass the job as an argument.
 */
@JvmName("scheduledTimeOf")
fun getScheduledTime(jobInfo: JobInfo): Long = jobInfo.scheduledTime
