/*
 * Reads a JobInfo's job type tag from its extras, giving null when absent.
 */
@file:JvmName("JobInfoExtensionKt")

package com.branetra.streety.jobs

import android.app.job.JobInfo

const val KEY_STREETY_JOB_TYPE = "KEY_STREETY_JOB_TYPE"

fun streetyJobType(jobInfo: JobInfo): String?
        = jobInfo.extras.getString(KEY_STREETY_JOB_TYPE)
