@file:JvmName("IncidentResponseJobKt")

package com.branetra.streety.jobs

import android.app.job.JobInfo

/**
 * Throws if the job has no incidentId extra; only use this on incident jobs.
 */
val JobInfo.incidentId get() = extras.getString("incidentId")!!
