package com.branetra.streety.framework

import android.app.job.JobInfo

/**
 * Invoked when the JobService is finished
 */
interface JobCompletionListener {
    /**
     * Receives the JobInfo of the job that finished.
     */
    fun onFinish(info: JobInfo)
}
