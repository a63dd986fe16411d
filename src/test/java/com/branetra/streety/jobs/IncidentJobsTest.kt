/*
 * Drives the incident job services end to end. StreetySession starts a session whose residence
 * component supplies the job scheduler and the creation, response and video-compression
 * schedulers, and its mock backend answers the incident routes. Each case either schedules a job
 * and checks what its JobInfo carries, or hands the job to a Robolectric-built service through
 * paramsFor. In the second kind, the case waits for jobFinished, then reads the reschedule flag
 * and the recorded requests. SchedulerBaseShadow lets ObservableJobScheduler be created on top of
 * the shadowed system scheduler.
 */
package com.branetra.streety.jobs

import android.app.job.JobInfo
import com.branetra.streety.AppDriver
import com.branetra.streety.StreetySession
import com.branetra.streety.StreetySession.Companion.NEIGHBOR
import com.branetra.streety.StreetySession.Companion.incident
import com.branetra.streety.StreetySession.Companion.waitUntil
import com.branetra.streety.api.contract.incident.data.IncidentRequest
import com.branetra.streety.api.contract.incident.data.IncidentResponseRequest
import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.framework.JobSchedulerEvent.Finished
import com.branetra.streety.framework.ObservableJobScheduler
import com.branetra.streety.framework.JobSchedulerEvent.Scheduled
import com.branetra.streety.framework.SessionAwareJobService
import java.io.File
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
    /**
     * JUnit builds a new instance for each test method, so each case gets its own session, and
     * stop shuts it down afterwards.
     */
    private val s = StreetySession()
    /**
     * Targets residence r2 with no media; the video case adds a mediaPath through copy.
     */
    private val request = IncidentRequest(IncidentType.THEFT_OR_MISSING_ITEM, "Bike gone", setOf("r2"), null)

    @After fun stop() = s.shutdown()

    @Test fun schedulingAnIncidentCreationQueuesAPersistedJobForTheResidence() {
        val res = s.start()
        val scheduler = res.jobScheduler() as ObservableJobScheduler
        val events = scheduler.schedulerEvents().test()

        // waitForWifi true becomes NETWORK_TYPE_UNMETERED. The request round-trips through the
        // persistable extras, so fromPersistableBundle rebuilds an equal request.
        val job = res.incidentCreationScheduler().schedule(request, waitForWifi = true)

        assertEquals(listOf(job.id), scheduler.allPendingJobs.map { it.id })
        assertEquals(listOf(Scheduled(job)), events.values())
        // The owner is r1, the residence selected by start.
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
        // Subscribed after scheduling, so Finished is the only event expected.
        val events = scheduler.schedulerEvents().test()
        val service = Robolectric.setupService(IncidentCreationJob::class.java)

        // Returning true means the work goes on past this call, and waitUntil polls until the
        // service reports jobFinished.
        assertTrue(service.onStartJob(paramsFor(job)))
        waitUntil { shadowOf(service).getIsJobFinished() }

        // A successful post finishes without asking to be rescheduled.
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

        // A 500 on the post finishes the job with a reschedule request, and the job stays pending.
        assertEquals(true, shadowOf(service).getIsRescheduleNeeded())
        assertEquals(listOf(job.id), res.jobScheduler().allPendingJobs.map { it.id })
    }

    @Test fun aResponseIsScheduledAsAPersistedJobOfTheResidence() {
        val res = s.start()
        // The media file is never created; scheduling succeeds with just its path.
        val response = IncidentResponseRequest("Saw it", File(s.app.cacheDir, "clip.jpg"), "i1")

        res.incidentResponseScheduler().schedule(response, waitForWifi = true)

        val job = res.jobScheduler().allPendingJobs.single()
        assertEquals(IncidentResponseJob::class.java.name, job.service.className)
        assertEquals(IncidentResponseJob.STREETY_JOB_TYPE_INCIDENT_RESPONSE, streetyJobType(job))
        assertEquals("r1", job.extras.getString(SessionAwareJobService.OWNER_ID))
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, job.networkType)
        assertTrue(job.isPersisted)
        assertEquals(response, IncidentResponseRequest.fromPersistableBundle(job.extras))
    }

    @Test fun aResponseThatFailsIsRunAgainAfterABackoffAndDelivered() {
        val res = s.start()
        s.on("GET /v1/residence/r1/incident/i1", s.json("""{"incident":${incident("i1")}}"""))
        // This route gets two answers, which the two recorded posts below show are served in
        // order: a 503 first, then the success body.
        s.on("POST /v1/residence/r1/incident/i1/infoResponse", s.error(503), s.json("""{"infoResponses":{"neighbors":{"r2":$NEIGHBOR},
            "messageResponses":[{"id":"m1","residenceId":"r2","message":"Saw it","creationTime":1500000100}]}}"""))
        res.incidentResponseScheduler().schedule(IncidentResponseRequest("Saw it", null, "i1"), waitForWifi = false)

        // settle keeps the app running, with 10_000 as its limit, until no job is pending. The
        // first run fails and asks for a retry, and the rerun after the backoff delivers.
        AppDriver().settle(10_000) { res.jobScheduler().allPendingJobs.isEmpty() }

        val posts = s.calls("POST /v1/residence/r1/incident/i1/infoResponse").map { it.body.readUtf8() }
        assertEquals(2, posts.size)
        assertTrue(posts.last(), posts.last().contains("Saw it"))
        assertEquals(0, res.jobScheduler().allPendingJobs.size)
    }

    @Test fun aResponseWhoseIncidentCannotBeLoadedAsksForARetry() {
        val res = s.start()
        s.on("GET /v1/residence/r1/incident/i1", s.error(500))
        res.incidentResponseScheduler().schedule(IncidentResponseRequest("Saw it", null, "i1"), waitForWifi = false)
        val service = Robolectric.setupService(IncidentResponseJob::class.java)

        service.onStartJob(paramsFor(res.jobScheduler().allPendingJobs.single()))
        waitUntil { shadowOf(service).getIsJobFinished() }

        // A response job whose incident cannot be loaded finishes and asks for a retry.
        assertEquals(true, shadowOf(service).getIsRescheduleNeeded())
    }

    @Test fun aJobOfAnotherResidenceIsRescheduledWhileThisOneIsSelected() {
        val res = s.start()
        // This job is owned by r9 while r1 is selected.
        IncidentResponseJob.SchedulerImpl(s.app, res.jobScheduler(), "r9")
            .schedule(IncidentResponseRequest("Saw it", null, "i1"), waitForWifi = false)
        val service = Robolectric.setupService(IncidentResponseJob::class.java)

        // onStartJob finishes the other residence's job immediately with a reschedule, so no
        // waitUntil is needed.
        assertTrue(service.onStartJob(paramsFor(res.jobScheduler().allPendingJobs.single())))

        assertEquals(true, shadowOf(service).getIsJobFinished())
        assertEquals(true, shadowOf(service).getIsRescheduleNeeded())
    }

    @Test fun videoCompressionIsScheduledForTheUploadItPrecedesAndNeedsTheVideo() {
        val res = s.start()
        val video = File(s.app.cacheDir, "clip.mp4")
        // as VideoCompressionJobComponent builds it for the current residence
        val scheduler = VideoCompressionJob.SchedulerImpl(s.app, res.jobScheduler(), "r1")

        // Each compression job's extras carry the upload type, the wait-for-wifi flag, the video
        // path, the owner and the request for the upload that follows it.
        val respond = scheduler.scheduleForIncidentResponse(IncidentResponseRequest("Saw it", video, "i1"), waitForWifi = true)
        val create = scheduler.scheduleForIncidentCreation(request.copy(mediaPath = video), waitForWifi = false)

        // Both lists are sorted because the order of pending jobs is not part of the contract
        // checked here.
        assertEquals(listOf(respond.id, create.id).sorted(), res.jobScheduler().allPendingJobs.map { it.id }.sorted())
        assertEquals(VideoCompressionJob.STREETY_JOB_TYPE_VIDEO_COMPRESSION_RESPONSE, streetyJobType(respond))
        assertEquals(VideoCompressionJob.UPLOAD_TYPE_RESPOND, respond.extras.getString(VideoCompressionJob.KEY_UPLOAD_TYPE))
        assertEquals(true, respond.extras.getBoolean(VideoCompressionJob.KEY_WAIT_FOR_WIFI))
        assertEquals("i1", IncidentResponseRequest.fromPersistableBundle(respond.extras).incidentId)
        assertEquals(VideoCompressionJob.STREETY_JOB_TYPE_VIDEO_COMPRESSION_CREATION, streetyJobType(create))
        assertEquals(VideoCompressionJob.UPLOAD_TYPE_CREATE, create.extras.getString(VideoCompressionJob.KEY_UPLOAD_TYPE))
        assertEquals(video.absolutePath, create.extras.getString(VideoCompressionJob.KEY_VIDEO_FILE_PATH))
        assertEquals("r1", create.extras.getString(SessionAwareJobService.OWNER_ID))
        assertEquals("Bike gone", IncidentRequest.fromPersistableBundle(create.extras).message)

        // A creation request without mediaPath throws IllegalStateException and schedules nothing,
        // so only the two earlier jobs remain pending.
        val noVideo = runCatching { scheduler.scheduleForIncidentCreation(request, waitForWifi = false) }
        assertTrue(noVideo.exceptionOrNull() is IllegalStateException)
        assertEquals(2, res.jobScheduler().allPendingJobs.size)
    }
}
