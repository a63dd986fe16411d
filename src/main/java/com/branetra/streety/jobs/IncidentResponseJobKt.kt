/*
 * Reads a job's incidentId extra; a missing value throws NullPointerException.
 */
@file:JvmName("IncidentResponseJobKt")

package com.branetra.streety.jobs

import android.app.job.JobInfo

fun getIncidentId(jobInfo: JobInfo) = jobInfo.extras.getString("incidentId")!!
