/*
 * Tests the BranetraSky client against a MockWebServer. serve installs a dispatcher that answers
 * each request by its exact path, including the query string, and gives 404 for any other path. So
 * each test lists only the routes its call should use, and a wrongly formed URL shows up as a
 * failure.
 */
package com.branetra.vivintsdk

import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

// Retrofit picks its platform from android.os.Build, so this runs on Robolectric
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BranetraSkyTest {
    private val server = MockWebServer()
    /**
     * Lazy, so each test calls serve before the client is first used. The base URL ends in
     * "/api/", which is why every route key starts with /api/.
     */
    private val sky by lazy { BranetraSky(OkHttpClient(), server.url("/api/").toString(), false) }

    @After fun stop() = server.shutdown()

    /**
     * The routes are keyed by path; if a key is repeated, toMap keeps the last body given for it.
     */
    private fun serve(vararg routes: Pair<String, String>) {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                routes.toMap()[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        })
    }

    /**
     * The user has two systems, with panel ids 41 and 42, in that order.
     */
    private val authUser = "/api/authuser" to
        """{"u":{"_id":"u1","e":"a@b.c","system":[{"panid":41,"sn":"Cabin"},{"panid":42,"sn":"Home"}]}}"""
    /**
     * System 41 has services but no SPMO_DVR one.
     */
    private val noDvr = "/api/systems/41" to """{"system":{"_id":41,"srvs":[{"t":"OTHER","exid":"x"}]}}"""
    /**
     * System 42 lists an OTHER service before the SPMO_DVR one. Its panel holds camera 7 and door
     * lock 8.
     */
    private val home = "/api/systems/42" to """{"system":{"_id":42,
        "srvs":[{"t":"OTHER","exid":"not-this"},{"t":"SPMO_DVR","exid":"svc-9"}],
        "par":[{"panid":42,"d":[{"_id":7,"n":"Porch","t":"camera_device"},{"_id":8,"n":"Door","t":"door_lock"}]}]}}"""

    @Test fun authUserReadsTheUserAndTheirSystems() {
        serve(authUser)
        val user = sky.authUser().toBlocking().single().user!!
        assertEquals("a@b.c", user.email)
        assertEquals(listOf(41L, 42L), user.systems!!.map { it!!.panelId })
    }

    /**
     * svc-9 is expected even though system 41 comes first with no DVR service and system 42's
     * first service is OTHER.
     */
    @Test fun dvrServiceIdIsTheFirstPlaybackServiceOfAnySystem() {
        serve(authUser, noDvr, home)
        assertEquals("svc-9", sky.dvrServiceId.toBlocking().single())
    }

    /**
     * System 42 has no services at all. RxJava's blocking single() throws NoSuchElementException
     * when the stream completes empty, so the test expects no DVR id to be emitted.
     */
    @Test fun noPlaybackServiceMeansNoDvrServiceId() {
        serve(authUser, noDvr, "/api/systems/42" to """{"system":{"_id":42}}""")
        val error = runCatching { sky.dvrServiceId.toBlocking().single() }.exceptionOrNull()
        assertTrue(error.toString(), error is NoSuchElementException)
    }

    /**
     * The door lock with _id 8 must be filtered out, leaving only camera 7.
     */
    @Test fun getCamerasKeepsOnlyCameraDevices() {
        serve(home)
        val cameras = sky.getCameras(42).toBlocking().single()
        assertEquals(listOf(7 to "Porch"), cameras.map { it.id to it.name })
    }

    @Test fun getHistoryAsksForEventsAfterTheUtcTime() {
        serve("/api/42/1/history/7?af=2020-01-02T01%3A04%3A05.000&lim=10&t=clips" to
            """{"his":[{"_id":"h1","clu":"clip-1","did":7,"evt":3}]}""")
        // 03:04:05 at +02:00 is 01:04:05 UTC. The route expects that value with milliseconds and
        // with each colon encoded as %3A.
        val time = ZonedDateTime.of(2020, 1, 2, 3, 4, 5, 0, ZoneOffset.ofHours(2))
        val history = sky.getHistory(42, 1, 7, time, 10, "clips").toBlocking().single().history!!
        assertEquals(listOf("h1 clip-1 7 3"), history.map { "${it.id} ${it.clipName} ${it.deviceId} ${it.eventType}" })
    }
}
