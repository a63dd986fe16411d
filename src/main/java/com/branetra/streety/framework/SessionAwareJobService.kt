package com.branetra.streety.framework

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.SparseArray

import com.branetra.streety.authentication.SessionManager
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.injection.ResidenceComponent

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Base JobService that restores the session and selects the job owner's
 * residence before work is started.
 */

abstract class SessionAwareJobService : JobService() {

    data class JobContext(val component: ResidenceComponent, val params: JobParameters)

    /**
     * Keyed by job id so onStopJob can dispose the work of the exact job being stopped.
     */
    private val runningJobs = SparseArray<Disposable>()

    companion object {
        val OWNER_ID = "OwnerResId"
        val SCHEDULED_TIME = "ScheduledTime"
    }

    override fun onStartJob(params: JobParameters): Boolean {
        Timber.i("Starting job: ${params.jobId} for ${this.javaClass.simpleName}")

        val applicationContext = applicationContext

        // Without a SessionManager application, or with a live session on another residence, no
        // work starts and the job is finished with a reschedule request.
        val disposable = if (applicationContext is SessionManager) {
            val jobOwnerResidence = jobOwnerResidenceId(params)
            val stream = if (!applicationContext.hasSession()) {
                restoreSession(applicationContext, jobOwnerResidence)
            } else {
                val resComponent = applicationContext.currentResidenceComponent()!!
                // An existing session must already have the job owner's residence selected;
                // switching residences under a live session is refused.
                if (jobOwnerResidence != resComponent.residenceManager().currentResidenceId) {
                    Timber.e("Streety can't yet cleanly handle the case of multiple residence things overlapping")
                    null
                } else {
                    Single.just(resComponent)
                }
            }

            stream?.map { JobContext(it, params) }?.startWork(applicationContext.analyticsManager())
        } else {
           null
        }

        if (disposable == null) {
            Timber.e("Failed to run job, requesting reschedule: ${params.jobId} for " +
                    "${this.javaClass.simpleName}")
            // A true needsReschedule asks the scheduler to retry later with its back-off policy.
            jobFinished(params, true)
        } else {
            runningJobs.put(params.jobId, disposable)
        }

        // We'd like to run until our work is complete, unless we're interrupted by the system.
        return true
    }

    private fun restoreSession(sessionMan: SessionManager,
                               jobOwnerResidenceId: String?
    ): Single<ResidenceComponent> {
        val restoreSession = sessionMan.restoreSession().subscribeOn(Schedulers.io())
            .flatMap { userComponent ->
            userComponent.userObservable()
                .subscribeOn(Schedulers.io())
                .take(1).singleOrError()
                .flatMap { user ->
                    val idx = user.residences.indexOfFirst { it.residenceId == jobOwnerResidenceId }
                    // A residence id of null or one absent from the user's residences fails the
                    // Single instead of selecting another residence.
                    if (idx != -1) {
                        sessionMan
                            .selectResidence(user.residences[idx])
                            .subscribeOn(Schedulers.io())
                    } else {
                        throw IllegalStateException("Unable to restore session for " +
                                "residence: $jobOwnerResidenceId")
                    }
                }
        }
        return restoreSession
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Returning true asks the scheduler to rerun a job that was interrupted before it
        // finished.
        runningJobs.get(params.jobId)?.dispose()
        // We want to be rerun if our work wasn't completed
        return true
    }

    // Finishes the job and, unless it is rescheduled, reports the pending job to the completion listener.
    fun jobFinished(jobContext: JobContext, needsReschedule: Boolean) {
        val jobScheduler = jobContext.component.jobScheduler()

        // Read before super.jobFinished, since after that the scheduler may drop the pending job
        // and the lookup would return nothing.
        val pendingJob = JobSchedulerCompat.getPendingJob(jobScheduler, jobContext.params.jobId)
        super.jobFinished(jobContext.params, needsReschedule)

        if (!needsReschedule) {
            // Only finished, non-rescheduled jobs are reported; a missing pending job throws here.
            jobContext.component.jobCompletionListener().onFinish(pendingJob!!)
        }
    }

    fun jobOwnerResidenceId(params: JobParameters): String = params.extras.getString(OWNER_ID)!!

    abstract fun Single<JobContext>.startWork(analyticsManager: AnalyticsManager): Disposable
}
