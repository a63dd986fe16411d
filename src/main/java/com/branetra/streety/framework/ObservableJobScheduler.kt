/*
 * Wraps a platform JobScheduler so job activity can be observed. Every JobScheduler call is
 * delegated to the wrapped instance. schedule, cancel and cancelAll also publish a
 * JobSchedulerEvent, and so does the onFinish completion callback. eventRelay emits each event on
 * its own. pendingRelay holds the latest pending-job list paired with the event that changed it.
 */
package com.branetra.streety.framework

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.app.job.JobWorkItem
import android.os.Build
import android.support.annotation.RequiresApi
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.framework.JobSchedulerEvent.Canceled
import com.branetra.streety.framework.JobSchedulerEvent.Finished
import com.branetra.streety.framework.JobSchedulerEvent.Scheduled
import io.reactivex.Observable
import timber.log.Timber

class ObservableJobScheduler(private val actual: JobScheduler)
    : JobScheduler(), JobCompletionListener {

    private val eventRelay = PublishRelay.create<JobSchedulerEvent>()

    /**
     * Seeded with the list read at construction and a null event, so a new subscriber gets a
     * snapshot at once.
     */
    private val pendingRelay =
            BehaviorRelay.createDefault<Pair<List<JobInfo>, JobSchedulerEvent?>>(allPendingJobs to null)

    fun schedulerEvents(): Observable<JobSchedulerEvent> = eventRelay.hide()
    fun pendingJobChanges(): Observable<Pair<List<JobInfo>, JobSchedulerEvent?>> = pendingRelay.hide()

    @RequiresApi(26)
    override fun enqueue(job: JobInfo, work: JobWorkItem) = actual.enqueue(job, work)

    // Hidden system API, abstract in the platform class; passed straight through.
    override fun scheduleAsPackage(job: JobInfo, packageName: String, userId: Int, tag: String): Int =
            actual.scheduleAsPackage(job, packageName, userId, tag)

    override fun cancelAll() {
        // The snapshot is taken before cancelling, because afterwards the jobs are no longer
        // listed and no Canceled events could be built.
        val all = actual.allPendingJobs
        actual.cancelAll()
        all.forEach {
            val canceled = Canceled(it)
            eventRelay.accept(canceled)
            pendingRelay.accept(allPendingJobs to canceled)
        }
    }

    override fun schedule(job: JobInfo): Int {
        val schedule = actual.schedule(job)
        val scheduled = Scheduled(job)
        eventRelay.accept(scheduled)
        pendingRelay.accept(allPendingJobs to scheduled)
        return schedule
    }

    override fun getAllPendingJobs(): MutableList<JobInfo> = actual.allPendingJobs

    @RequiresApi(24)
    override fun getPendingJob(jobId: Int) = actual.getPendingJob(jobId)

    override fun cancel(jobId: Int) {
        Timber.i("Canceling job: $jobId")
        // The job is looked up before cancelling. getPendingJob needs API 24 (N), so older devices
        // scan the full pending list instead.
        val job = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            allPendingJobs.firstOrNull { it.id == jobId }
        else getPendingJob(jobId)

        actual.cancel(jobId)

        // An id with no pending job still reaches actual.cancel but publishes no event.
        if (job != null) {
            val canceled = Canceled(job)
            eventRelay.accept(canceled)
            pendingRelay.accept(allPendingJobs to canceled)
        }
    }

    override fun onFinish(info: JobInfo) {
        val id = info.id
        val service = info.service
        Timber.i("Job finished $id, ${service.className}")

        val finished = Finished(info)
        eventRelay.accept(finished)
        // The finished job's id is dropped from the reported list whether or not actual still
        // lists it.
        pendingRelay.accept(allPendingJobs.filter { it.id != info.id } to finished)
    }
}
