package com.branetra.streety.jobs

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.os.PersistableBundle
import com.branetra.streety.StreetySession
import com.branetra.streety.StreetySession.Companion.incident
import com.branetra.streety.StreetySession.Companion.waitUntil
import com.branetra.streety.api.contract.incident.data.IncidentRequest
import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.framework.JobSchedulerEvent.Finished
import com.branetra.streety.framework.ObservableJobScheduler
import com.branetra.streety.framework.JobSchedulerEvent.Scheduled
import com.branetra.streety.framework.SessionAwareJobService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SchedulerBaseShadow::class])
class IncidentJobsTest {
    private val s = StreetySession()
    private val request = IncidentRequest(IncidentType.THEFT_OR_MISSING_ITEM, "Bike gone", setOf("r2"), null)

    @After fun stop() = s.shutdown()

    /** JobParameters as the platform hands them to the service for [job]. */
    private fun paramsFor(job: JobInfo): JobParameters {
        val ctor = JobParameters::class.java.declaredConstructors.maxByOrNull { it.parameterCount }!!
        val args = ctor.parameterTypes.map {
            when (it) {
                Int::class.javaPrimitiveType -> job.id
                Boolean::class.javaPrimitiveType -> false
                PersistableBundle::class.java -> job.extras
                else -> null
            }
        }
        return ctor.apply { isAccessible = true }.newInstance(*args.toTypedArray()) as JobParameters
    }

    @Test fun schedulingAnIncidentCreationQueuesAPersistedJobForTheResidence() {
        val res = s.start()
        val scheduler = res.jobScheduler() as ObservableJobScheduler
        val events = scheduler.schedulerEvents().test()

        val job = res.incidentCreationScheduler().schedule(request, waitForWifi = true)

        assertEquals(listOf(job.id), scheduler.allPendingJobs.map { it.id })
        assertEquals(listOf(Scheduled(job)), events.values())
        assertEquals("r1", job.extras.getString(SessionAwareJobService.OWNER_ID))
        assertEquals(IncidentCreationJob.STREETY_JOB_TYPE_INCIDENT_CREATION, streetyJobType(job))
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, job.networkType)
        assertTrue(job.isPersisted)
        assertEquals(request, IncidentRequest.fromPersistableBundle(job.extras))
    }

    @Test fun theCreationJobPostsTheIncidentAndReportsTheFinishedJob() {
        val res = s.start()
        s.on("POST /v1/residence/r1/incident", s.json("""{"incident":${incident("i9")}}"""))
        val scheduler = res.jobScheduler() as ObservableJobScheduler
        val job = res.incidentCreationScheduler().schedule(request, waitForWifi = false)
        val events = scheduler.schedulerEvents().test()
        val service = Robolectric.setupService(IncidentCreationJob::class.java)

        assertTrue(service.onStartJob(paramsFor(job)))
        waitUntil { shadowOf(service).getIsJobFinished() }

        assertEquals(false, shadowOf(service).getIsRescheduleNeeded())
        assertEquals(listOf(Finished::class), events.values().map { it::class })
        val body = s.calls("POST /v1/residence/r1/incident").single().body.readUtf8()
        assertTrue(body, body.contains("Bike gone") && body.contains("r2"))
    }

    @Test fun aFailedCreationAsksForARetry() {
        val res = s.start()
        s.on("POST /v1/residence/r1/incident", s.error(500))
        val job = res.incidentCreationScheduler().schedule(request, waitForWifi = false)
        val service = Robolectric.setupService(IncidentCreationJob::class.java)

        service.onStartJob(paramsFor(job))
        waitUntil { shadowOf(service).getIsJobFinished() }

        assertEquals(true, shadowOf(service).getIsRescheduleNeeded())
        assertEquals(listOf(job.id), res.jobScheduler().allPendingJobs.map { it.id })
    }
}
