/*
 * Checks that ObservableJobScheduler, wrapping the system JobScheduler, reports each schedule,
 * finish and cancel as a JobSchedulerEvent. It also publishes the pending job list together with
 * the event that changed it. Both streams are subscribed before any job is scheduled, so every
 * event is captured. Jobs come from IncidentCreationJob.SchedulerImpl for owner r1.
 */
package com.branetra.streety.framework

import android.app.job.JobInfo
import android.content.Context
import com.branetra.streety.App
import com.branetra.streety.api.contract.incident.data.IncidentRequest
import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.jobs.IncidentCreationJob
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements

/** Robolectric's JobScheduler shadow is abstract, so subclasses of JobScheduler need a concrete one. */
@Implements(android.app.job.JobScheduler::class)
class SubclassableJobSchedulerShadow

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SubclassableJobSchedulerShadow::class])
class ObservableJobSchedulerTest {
    @Test fun schedulingCancellingAndFinishingAreReported() {
        val app = RuntimeEnvironment.getApplication() as App
        // As AppModule builds it, used by the residence's incident creation scheduler.
        val jobs = ObservableJobScheduler(app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as android.app.job.JobScheduler)
        val events = jobs.schedulerEvents().test()
        val pending = jobs.pendingJobChanges().test()
        val creation = IncidentCreationJob.SchedulerImpl(app, jobs, "r1")

        // Two different requests get two distinct job ids, so both are pending at once.
        val job = creation.schedule(IncidentRequest(IncidentType.OTHER, "hello", setOf("r2"), null), waitForWifi = false)
        val other = creation.schedule(IncidentRequest(IncidentType.OTHER, "again", emptySet(), null), waitForWifi = true)
        assertEquals(setOf(job.id, other.id), jobs.allPendingJobs.map { it.id }.toSet())
        // The owner passed to SchedulerImpl is what the job carries under OWNER_ID.
        assertEquals("r1", jobs.allPendingJobs.first { it.id == job.id }.extras.getString(SessionAwareJobService.OWNER_ID))

        jobs.onFinish(job)
        jobs.cancel(other.id)
        jobs.cancel(12345) // nothing pending under that id: not reported

        // Compares each event's class and job id, so the check does not depend on how JobInfo
        // implements equality.
        assertEquals(listOf(JobSchedulerEvent.Scheduled(job), JobSchedulerEvent.Scheduled(other),
            JobSchedulerEvent.Finished(job), JobSchedulerEvent.Canceled(other)).map { it.javaClass to it.jobInfo.id },
            events.values().map { it.javaClass to it.jobInfo.id })
        // Each pendingJobChanges value pairs the pending list with its event. Going by these
        // indices, the finish is the fourth value and the cancel the fifth.
        val (afterFinish, finished) = pending.values()[3]
        // After job finishes, only other is left pending.
        assertEquals(listOf(other.id) to JobSchedulerEvent.Finished(job), afterFinish.map(JobInfo::getId) to finished)
        val (afterCancel, canceled) = pending.values()[4]
        // The list carried with the Canceled event no longer contains other.
        assertEquals(false to JobSchedulerEvent.Canceled(other), (other.id in afterCancel.map(JobInfo::getId)) to canceled)
    }
}
