/*
 * Runs a persisted JobScheduler job that posts a comment, with an optional media file, to an
 * incident, and schedules such jobs. SchedulerImpl writes an IncidentResponseRequest into the job
 * extras, along with the owner id, the job type tag and the scheduling time. startWork rebuilds
 * the request from those extras, loads the managed incident and sends the response. Each outcome
 * of that chain becomes a LoadStatus handled on the main thread: success records analytics and
 * deletes the file, and error finishes the job with a retry request.
 */
package com.branetra.streety.jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.incident.data.IncidentResponseRequest
import com.branetra.streety.api.contract.success
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.PeopleProperty
import com.branetra.streety.data.StreetyEvent
import com.branetra.streety.extensions.nonBlockingDelete
import com.branetra.streety.framework.SessionAwareJobService
import com.branetra.streety.framework.rx.andThenJustSingle
import dagger.Binds
import dagger.Module
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Random
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import org.threeten.bp.Instant
import timber.log.Timber

class IncidentResponseJob : SessionAwareJobService() {
    companion object {
        const val STREETY_JOB_TYPE_INCIDENT_RESPONSE = "STREETY_JOB_TYPE_INCIDENT_RESPONSE"
    }

    override fun Single<JobContext>.startWork(
        analyticsManager: AnalyticsManager
    ): Disposable = flatMap { jobContext ->
            val (component, params) = jobContext
            val request = IncidentResponseRequest.fromPersistableBundle(params.extras)
            val webManager = component.incidentManager()

            // The outer onErrorReturn catches a failed incident lookup and the inner one catches a
            // failed respond, so neither failure reaches subscribe as an Rx error.
            webManager.getManagedIncident(request.incidentId)
                .flatMap { manager ->
                    val file = request.file
                    val responseStatus = if (file != null) {
                        manager.respond(request.comment, file)
                    } else {
                        manager.respond(request.comment)
                    }

                    responseStatus.andThenJustSingle { success(Unit) }
                        .onErrorReturn { LoadStatus.Error(Unit, it) }
                }
                .onErrorReturn { LoadStatus.Error(Unit, it) }
                .map { Triple(it, jobContext, request) }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { (responseStatus, jobContext, request) ->
            when (responseStatus) {
                is LoadStatus.Success<*> -> {
                    analyticsManager.trackEvent(StreetyEvent.Comment(mapOf(
                        StreetyEvent.Comment.CommentProperty.MEDIA_UPLOADED to (request.file != null)
                    )))

                    analyticsManager.incrementPeopleProperty(PeopleProperty.COMMENT_COUNT)

                    // The file is removed only after a successful response, so a retried job still
                    // has its media to upload.
                    request.file?.nonBlockingDelete()

                    jobFinished(jobContext, false)
                }

                is LoadStatus.Error<*> -> {
                    Timber.e(responseStatus.error, "Failed to create info response, requesting retry")
                    // Passing true asks for the job to be run again, and the file is kept for that
                    // retry.
                    jobFinished(jobContext, true)

                }
                else -> throw IllegalStateException("Unknown type: $responseStatus")
            }.let{}
        }

    interface Scheduler {
        fun schedule(responseRequest: IncidentResponseRequest, waitForWifi: Boolean)

        @Module
        abstract class DefaultBinding {
            @Binds
            abstract fun defaultImple(scheduler: SchedulerImpl): Scheduler
        }
    }

    class SchedulerImpl @Inject constructor(
        val context: Context,
        val jobScheduler: JobScheduler,
        @CurrentResidenceId
        val currentResidenceId: String
    ): Scheduler {
        /**
         * Built once, on the first schedule call, without locking.
         */
        private val random by lazy(LazyThreadSafetyMode.NONE) { Random() }

        override fun schedule(responseRequest: IncidentResponseRequest, waitForWifi: Boolean) {
            // java.util.Random's next int serves as a unique-ish job id
            val jobId: Int = random.nextInt()
            val serviceComponent = ComponentName(context, IncidentResponseJob::class.java)

            // Copying first puts the extra keys into a new bundle rather than the one
            // toPersistableBundle returned.
            val bundle = PersistableBundle(responseRequest.toPersistableBundle())

            bundle.putString(OWNER_ID, currentResidenceId)
            // streetyJobType reads this tag back to recognise the job.
            bundle.putString(KEY_STREETY_JOB_TYPE, STREETY_JOB_TYPE_INCIDENT_RESPONSE)
            bundle.putLong(SCHEDULED_TIME, Instant.now().getEpochSecond())

            // A persisted job survives device reboots, and waitForWifi set to true limits it to an
            // unmetered network.
            val info = JobInfo.Builder(jobId, serviceComponent)
                    .setExtras(bundle)
                    .setRequiredNetworkType(
                        if (waitForWifi) JobInfo.NETWORK_TYPE_UNMETERED else JobInfo.NETWORK_TYPE_ANY
                    )
                    .setPersisted(true)
                    .build()

            jobScheduler.schedule(info)
        }
    }
}
