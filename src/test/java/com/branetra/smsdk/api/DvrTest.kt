/*
 * Robolectric tests of the Dvr client that FakeDvrBackend's factory builds for hardware id "hw1".
 * The fake answers each "METHOD path" route listed in start() with canned JSON. The tests check
 * how status, camera, recording and clip replies parse, the exact query a clip request sends, the
 * version check before clips, how a failing TLS handshake is reported, and the hardware id on bulk
 * shared-access tokens. Some tests change routes or the dispatcher part way through and read what
 * the DVR server received through backend.dvr.takeRequest.
 */
package com.branetra.smsdk.api

import com.bluelinelabs.logansquare.LoganSquare
import com.branetra.smsdk.error.ApiVersionException
import com.branetra.smsdk.error.SMDynamicHostServiceException
import com.branetra.smsdk.network.dto.response.LocalNodeDiscoveryResponse
import com.branetra.smsdk.network.dto.sharedaccess.TimeRange
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DvrTest {
    private lateinit var backend: FakeDvrBackend
    private lateinit var dvr: Dvr

    @Before fun start() {
        // Routes keyed by method and path: a version-3, logged-in status with one camera, a camera
        // list, one recording range for that camera, and a successful clip reply.
        backend = FakeDvrBackend(RuntimeEnvironment.getApplication(), mapOf(
        "GET /web/v1/status" to """{"entry":[{"key":"version","value":"3"},{"key":"auth-status","value":"logged in"}],
            "cameras":[{"id":4,"name":"Porch","days":7}]}""",
        "GET /cameras" to """{"Cameras":[{"Name":"Video-4"}]}""",
        "GET /recordings?camera=Video-4" to """{"Ranges":[{"Id":"r1","CameraId":4,"StartTime":1000000000,"EndTime":1060000000}]}""",
        "POST /web/v1/clips?" to """{"success":true,"clip":{"id":"clip-1"}}"""))
        // Every test works with this single DVR for "hw1".
        dvr = backend.factory.getOwnerDvr("hw1")
    }

    @After fun stop() = backend.shutdown()

    @Test fun statusComesFromTheDvrFoundThroughAccountsAndDirectory() {
        val status = dvr.status().toBlocking().single()
        // The version arrives as the string "3" in the status entries and is read back as the
        // number 3.
        assertEquals(3, status.version())
        assertTrue(status.isAuthenticated())
        // The camera list comes from the same status reply, not from the separate cameras route.
        assertEquals(listOf("Porch"), status.cameras!!.map { it.name })
    }

    @Test fun getCamerasAndTheirRecordings() {
        // The camera list reply gives only a name, "Video-4", yet the id read back is 4.
        assertEquals(listOf(4), dvr.getCameras().toBlocking().single().map { it.getCameraId() })
        val recording = dvr.getRecordings(4).toBlocking().single().single()
        // The range's start of 1,000,000,000 comes back from startTimeMillis as 1,000,000, a
        // factor of 1,000.
        assertEquals("r1" to 1000000L, recording.id to recording.startTimeMillis())
    }

    @Test fun createClipSendsTheClipWindow() {
        // The first three arguments, 1000, 2000 and 3000, appear unchanged below as
        // recordingstartdatens, startdatens and durationns.
        val response = dvr.createClip(1_000L, 2_000L, 3_000L, 4, "Porch", true).toBlocking().single()
        assertEquals("clip-1", response.clip!!.id)
        // Earlier requests to the DVR are skipped until the first POST, which is the clip request.
        val create = generateSequence { backend.dvr.takeRequest() }.first { it.method == "POST" }
        assertEquals("/web/v1/clips?recordingstartdatens=1000&startdatens=2000&durationns=3000" +
            "&camera_id=4&camera_name=Porch&sm_supports_clips=true", create.path)
    }

    @Test fun createClipRefusesDvrsTooOldForClips() {
        // Only the status route is replaced, with a version-2 reply; the other routes stay.
        backend.dvrRoutes = backend.dvrRoutes + ("GET /web/v1/status" to """{"entry":[{"key":"version","value":"2"}]}""")
        val error = dvr.createClip(1, 2, 3, 4, "Porch", true).test().awaitTerminalEvent().onErrorEvents.single()
        assertTrue(error.toString(), error is ApiVersionException)
        // With a 100 ms timeout, takeRequest returns null once no request is left, which ends the
        // sequence, so every recorded request is checked and none may be a POST.
        assertTrue(generateSequence { backend.dvr.takeRequest(100, java.util.concurrent.TimeUnit.MILLISECONDS) }.none { it.method == "POST" })
    }

    @Test fun callsEndWithTheErrorWhenTheDvrKeepsFailingTheHandshake() {
        // MockWebServer takes the socket policy from peek, so every connection fails its TLS
        // handshake and dispatch is never used for a reply.
        backend.dvr.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse()
            override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.FAIL_HANDSHAKE)
        })
        // Waits up to 30 seconds for the call to end.
        val subscriber = dvr.getCameras().test().apply { awaitTerminalEvent(30, TimeUnit.SECONDS) }
        val error = subscriber.onErrorEvents.singleOrNull()
        // The error is wrapped in SMDynamicHostServiceException with the SSLException as cause;
        // the message shows the actual error when this fails.
        assertTrue("$error", error is SMDynamicHostServiceException && error.cause is SSLException)
        // The call ends with the error alone, with no completion.
        assertEquals(0, subscriber.completions)
    }

    @Test fun bulkSharedAccessTokensCarryTheHardwareId() {
        backend.dvrRoutes = backend.dvrRoutes + ("POST /web/v1/access-tokens" to
            """{"tokens":[{"hwid":"hw1","access_token":{"id":"t1"}},{"hwid":"hw1","access_token":{"id":"t2"}}]}""")
        val tokens = dvr.createBulkSharedAccess(mapOf(4 to TimeRange(1, 2)), null, false, 2).toBlocking().single()
        // Each token's "hwid" ends up as its smartDriveHardwareId, in reply order.
        assertEquals(listOf("t1" to "hw1", "t2" to "hw1"), tokens.map { it.id to it.smartDriveHardwareId })
    }

    @Test fun localDiscoveryReplyWithNullTransportParsesWithTransportNull() {
        // Parsed with LoganSquare directly, without the server, to show that an explicit null
        // transport parses as null.
        val reply = LoganSquare.parse("""{"volume":{"vol_id":"vol1","transport":null,"port":443}}""", LocalNodeDiscoveryResponse::class.java)
        assertEquals("vol1" to 443, reply.getVolumeId() to reply.port)
        assertNull(reply.volume!!.transport)
    }

    @Test fun fetchUserReadsTheAccountsService() {
        // Reads the user from the fake's accounts service, not from the DVR.
        val user = backend.accounts.fetchUser().toBlocking().single()
        assertEquals("vol1" to "a@b.c", user.volumeId() to user.email)
    }
}
