/*
 * Creates incidents in the background through the platform JobScheduler. SchedulerImpl writes an
 * IncidentRequest into a persisted job's extras along with an owner id, a job type tag and the
 * scheduling time. When the job runs, startWork reads the request back from the same extras and
 * calls createIncident on the io scheduler. Outcomes are wrapped in Result and handled on the main
 * thread. A failure ends the job with a retry request, while a success records analytics, deletes
 * the media file and ends the job without retry.
 */
package com.branetra.streety.jobs

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.contract.incident.data.IncidentRequest
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.PeopleProperty
import com.branetra.streety.data.StreetyEvent
import com.branetra.streety.data.StreetyEvent.CreateIncident.CreateIncidentProperty
import com.branetra.streety.extensions.nonBlockingDelete
import com.branetra.streety.framework.SessionAwareJobService
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.injection.ResidenceComponent
import dagger.Binds
import dagger.Module
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Random
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import org.threeten.bp.Instant
import timber.log.Timber

class IncidentCreationJob : SessionAwareJobService() {
    companion object {
        /**
         * Written under the "KEY_STREETY_JOB_TYPE" extra so the stored job identifies itself as an
         * incident creation.
         */
        const val STREETY_JOB_TYPE_INCIDENT_CREATION = "STREETY_JOB_TYPE_INCIDENT_CREATION"
    }

    /**
     * Scheduling contract; DefaultBinding lets Dagger supply SchedulerImpl wherever a Scheduler is
     * injected.
     */
    interface Scheduler {
        @Module
        abstract class DefaultBinding {
            @Binds abstract fun defaultImpl(impl: SchedulerImpl): Scheduler
        }

        fun schedule(request: IncidentRequest, waitForWifi: Boolean): JobInfo
    }

    class SchedulerImpl
        @Inject constructor(
            val context: Context,
            val jobScheduler: JobScheduler,
            @CurrentResidenceId val currentResidenceId: String)
        : Scheduler
    {
        // Mode NONE skips locking, and the Random is built only on the first schedule call.
        private val random: Random by lazy(LazyThreadSafetyMode.NONE) { Random() }

        // Each call takes a fresh random int as the job id, so two requests normally get different
        // jobs rather than one replacing the other.
        override fun schedule(request: IncidentRequest, waitForWifi: Boolean)
            = (JobInfo.Builder(random.nextInt(), ComponentName(context, IncidentCreationJob::class.java)))
                .setExtras(request.toPersistableBundle().apply {
                    // The residence id injected at construction is stored with the job, tying the
                    // work to that residence.
                    putString(SessionAwareJobService.OWNER_ID, currentResidenceId)
                    putString("KEY_STREETY_JOB_TYPE", STREETY_JOB_TYPE_INCIDENT_CREATION)
                    // Epoch seconds at scheduling time, so a job scheduled at 1,700,000,000.9
                    // seconds stores 1,700,000,000.
                    putLong(SessionAwareJobService.SCHEDULED_TIME, Instant.now().epochSecond)
                })
                .setRequiredNetworkType(if (waitForWifi) JobInfo.NETWORK_TYPE_UNMETERED else JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .build().also {
                    // The built JobInfo is both handed to the scheduler and returned to the
                    // caller.
                    jobScheduler.schedule(it)
                }
    }

    override fun Single<JobContext>.startWork(analyticsManager: AnalyticsManager): Disposable = (
        flatMap { jobContext ->
            val (component: ResidenceComponent, params: JobParameters) = jobContext
            val extras = params.extras

            // The bundle also carries the owner, type and time keys added at scheduling, alongside
            // the request fields.
            IncidentRequest.fromPersistableBundle(extras).let { request ->
                component.incidentManager()

                    .createIncident(request)
                    .subscribeOn(Schedulers.io())
                    .map<Result> { instanceManager -> Result.Success(instanceManager, jobContext, request) }
                    .onErrorReturn { error -> Result.Error(jobContext, error) }
            }
        })

        .observeOn(AndroidSchedulers.mainThread())

        .subscribe(
            { result -> when (result) {
                is Result.Error -> {
                    // onErrorReturn turned the failure into a value, so it arrives here instead of
                    // at ThrowingTimberError.
                    Timber.e(result.error, "Incident creation failed, requesting retry")

                    // Passing true asks the system to reschedule the job under its backoff policy.
                    jobFinished(result.context, true)
                }

                is Result.Success -> {
                    // TIME_PERIOD uses whole hours of the video range, so 90 minutes reports 1 and
                    // a missing range reports 0.
                    analyticsManager.trackEvent(
                        StreetyEvent.CreateIncident(mapOf(
                            CreateIncidentProperty.INCIDENT_CATEGORY to result.request.type.pretty,
                            CreateIncidentProperty.INCIDENT_DESCRIPTION to result.request.message,
                            CreateIncidentProperty.RECIPIENT_COUNT to result.request.targetNeighborIds.size,
                            CreateIncidentProperty.REQUESTED_CAMERA_ACCESS to (result.request.videoTimeRange != null),
                            CreateIncidentProperty.TIME_PERIOD to (result.request.videoTimeRange?.duration()?.toHours() ?: 0L),
                            CreateIncidentProperty.MEDIA_UPLOADED to (result.request.mediaPath != null))
                    ))

                    analyticsManager.incrementPeopleProperty(PeopleProperty.INCIDENT_CREATED_COUNT)

                    val (instanceManager, context, request) = result

                    instanceManager.let {
                        Timber.i("Incident created successfully: ${it.entityId}")
                    }

                    // The media file is removed only after success, so a retried job can still
                    // read it.
                    request.mediaPath?.nonBlockingDelete()

                    // False tells the system the work is complete and needs no reschedule.
                    jobFinished(context, false)
                }
            }},
            ThrowingTimberError
        )

    /**
     * Both cases carry the JobContext because jobFinished needs the original job parameters in
     * either branch.
     */
    private sealed class Result {
        data class Success(val instanceManager: IncidentInstanceManager,
                           val context: JobContext,
                           val request: IncidentRequest) : Result()
        data class Error(val context: JobContext,
                         val error: Throwable) : Result()
    }
}
