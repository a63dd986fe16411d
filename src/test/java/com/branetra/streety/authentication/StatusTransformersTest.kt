/*
 * Checks that each status transformer turns a request stream into the status the app shows,
 * against a mock backend whose routes each case sets up before subscribing. setUp points the App's
 * API component at the mock server, registers a user with one residence r1 on panel 7, and reads
 * that residence back through the account manager. Every case pushes one request through the
 * private through helper, which composes the transformer, waits on the main thread for the given
 * number of items and returns them. Failure cases are staged by calling backend.on again for a
 * route, and the assertions rely on the later answer taking over.
 */
package com.branetra.streety.authentication

import com.branetra.streety.App
import com.branetra.streety.api.Backend
import com.branetra.streety.api.Wire
import com.branetra.streety.api.awaitOnMain
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.data.Residence
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.injection.ApiComponent
import com.fasterxml.jackson.core.JsonParseException
import io.reactivex.Observable
import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response

/** The status transformers over the App's account manager and a mock backend. */
@RunWith(RobolectricTestRunner::class)
class StatusTransformersTest {
    /**
     * Mock HTTP server plus its route table and the list of calls it has seen; stop shuts the
     * server down after each case.
     */
    private val backend = Backend()
    private lateinit var api: ApiComponent
    private lateinit var accounts: AccountManager
    private lateinit var residence: Residence

    /**
     * The base URL is overridden before accountManager is fetched, so every request goes to the
     * mock. The user route is registered before currentUser is read.
     */
    @Before fun setUp() {
        val app = RuntimeEnvironment.getApplication() as App
        api = app.getBestComponent() as ApiComponent
        api.baseUrlProvider().overrideBaseUrl(backend.server.url("/").toString())
        accounts = api.accountManager()
        backend.on("GET /v1/user", Wire.user(Wire.residence("r1", "1 Main", panelId = 7)))
        // single() throws unless the user has exactly one residence, so later cases can treat r1
        // as the only residence.
        residence = accounts.currentUser().blockingFirst().residences.single()
    }

    @After fun stop() = backend.server.shutdown()

    /**
     * count is how many emissions to wait for: login emits InFlight and then the outcome, so those
     * cases pass 2, and the rest take the default of 1.
     */
    private fun <T, R> Observable<T>.through(t: io.reactivex.ObservableTransformer<T, R>, count: Int = 1) =
        compose(t).test().awaitOnMain(count).values()

    /**
     * Shared fixtures: one owned camera c1, and a playback access whose hardwareId hw is what the
     * DVR assertions read back.
     */
    private val ownedCameras = """{"sharedCameras":{"ownedCameras":[${Wire.camera("c1")}]}}"""
    private val dvrAccess = """{"playbackAccess":{"pkcs12B64":"cert","hardwareId":"hw","issuedAt":1500000000,"expiresAt":1600000000}}"""

    /**
     * Index 1 is the outcome after InFlight: 401 maps to BadCredentials, other HTTP codes such as
     * 500 map to HttpError, and any other IOException maps to NetworkError.
     */
    @Test fun loginStatusFollowsTheAuthenticatorOutcome() {
        // Each call builds a fresh authenticator whose login returns the given outcome whatever
        // the credentials are.
        fun statusFor(outcome: Observable<User>) = Observable.just(StreetyLoginStatusTransformer.Request("a@b.c", "pw"))
            .through(StreetyLoginStatusTransformer(object : StreetyAuthenticator {
                override fun login(email: String, password: String) = outcome
            }), count = 2)
        // Wraps a Retrofit error response with the given status code and an empty text body.
        fun http(code: Int) = HttpException(Response.error<Any>(code, ResponseBody.create(MediaType.parse("text/plain"), "")))

        assertEquals(listOf(StreetyLoginStatusTransformer.LoginStatus.InFlight, StreetyLoginStatusTransformer.LoginStatus.Success),
            statusFor(Observable.just(User("u1"))))
        assertEquals(StreetyLoginStatusTransformer.LoginStatus.BadCredentials, statusFor(Observable.error(http(401)))[1])
        assertTrue(statusFor(Observable.error(http(500)))[1] is StreetyLoginStatusTransformer.LoginStatus.HttpError)
        // A JSON parse failure is an IOException too, but reads as an unknown response.
        assertTrue(statusFor(Observable.error(JsonParseException(null, "bad")))[1] is StreetyLoginStatusTransformer.LoginStatus.UnknownResponse)
        assertTrue(statusFor(Observable.error(IOException("offline")))[1] is StreetyLoginStatusTransformer.LoginStatus.NetworkError)
    }

    /**
     * A request with a panel id fetches the residence's cameras. A request without one gives
     * NoCameras and sends nothing. A server error gives NoCameras instead of an error.
     */
    @Test fun camerasStatusComesFromTheOwnedCameras() {
        val transformer = StreetyCamerasStatusTransformer(accounts)
        backend.on("GET /v1/residence/r1/cameras", ownedCameras)
        val status = Observable.just(StreetyCamerasStatusTransformer.Request(7, "r1")).through(transformer).single()
        assertEquals(listOf("c1"), (status as CamerasStatus.HasCameras).cameras.map { it.streetyCameraId })

        // No panel: no cameras, and no request made.
        val before = backend.seen.size
        assertEquals(listOf(CamerasStatus.NoCameras), Observable.just(StreetyCamerasStatusTransformer.Request(null, "r1")).through(transformer))
        assertEquals(before, backend.seen.size)

        // The same route now answers 500, and the transformer reports NoCameras instead of failing
        // the stream.
        backend.on("GET /v1/residence/r1/cameras", "{}", code = 500)
        assertEquals(listOf(CamerasStatus.NoCameras), Observable.just(StreetyCamerasStatusTransformer.Request(7, "r1")).through(transformer))
    }

    /**
     * One owned Arlo camera a1 gives HasCameras, while an empty list and a 403 both give
     * NoCameras.
     */
    @Test fun arloStatusComesFromTheOwnedArloCameras() {
        val transformer = ArloCameraStatusTransformer(accounts)
        backend.on("GET /v1/residence/r1/arloCameras/owned",
            """{"arloCameras":{"ownedCameras":[{"id":"a1","cameraName":"Gate","ownerNeighbor":${Wire.neighbor("r1")}}]}}""")
        val status = Observable.just(ArloCameraStatusTransformer.Request("r1")).through(transformer).single()
        assertEquals(listOf("a1"), (status as ArloCamerasStatus.HasCameras).cameras.map { it.streetyCameraId })

        backend.on("GET /v1/residence/r1/arloCameras/owned", """{"arloCameras":{"ownedCameras":[]}}""")
        assertEquals(listOf(ArloCamerasStatus.NoCameras), Observable.just(ArloCameraStatusTransformer.Request("r1")).through(transformer))
        backend.on("GET /v1/residence/r1/arloCameras/owned", "{}", code = 403)
        assertEquals(listOf(ArloCamerasStatus.NoCameras), Observable.just(ArloCameraStatusTransformer.Request("r1")).through(transformer))
    }

    /**
     * A service id with a readable playback access gives Available with that id. A null service id
     * gives NoDvrService, and so does a 500 from playbackAccess.
     */
    @Test fun dvrStatusComesFromThePlaybackAccess() {
        val transformer = StreetyDvrStatusTransformer()
        backend.on("GET /v1/residence/r1/playbackAccess/svc", dvrAccess)
        val status = Observable.just(StreetyDvrStatusTransformer.Request(api, "svc", residence)).through(transformer).single()
        // Pairing the two values lets one assertion check both. The cast in the first half
        // smart-casts status, so the second half can read status.dvrAccess.
        assertEquals("svc" to "hw", (status as DvrStatus.Available).serviceId to status.dvrAccess.hardwareId)

        assertEquals(listOf(DvrStatus.NoDvrService), Observable.just(StreetyDvrStatusTransformer.Request(api, null, residence)).through(transformer))
        backend.on("GET /v1/residence/r1/playbackAccess/svc", "{}", code = 500)
        assertEquals(listOf(DvrStatus.NoDvrService), Observable.just(StreetyDvrStatusTransformer.Request(api, "svc", residence)).through(transformer))
    }

    /**
     * Only the first emission is read. Cameras and DVR answer from their routes, and the Arlo
     * route is left unregistered.
     */
    @Test fun camerasInfoCombinesCameraDvrAndArloStatus() {
        val transformer = api.camerasInfoTransformer()
        backend.on("GET /v1/residence/r1/cameras", ownedCameras)
        backend.on("GET /v1/residence/r1/playbackAccess/svc", dvrAccess)
        // Arlo not linked: 404 on its cameras.
        val info = Observable.just(CamerasInfoTransformer.Request(api, "svc", residence)).through(transformer).first()
        assertTrue(info.branetraInfo.camerasStatus is CamerasStatus.HasCameras)
        assertEquals("svc", (info.branetraInfo.dvrStatus as DvrStatus.Available).serviceId)
        assertEquals(ArloCamerasStatus.NoCameras, info.arloCamerasStatus)

        // Cameras failing to load: no cameras, and the DVR is not asked.
        backend.on("GET /v1/residence/r1/cameras", "{}", code = 500)
        // Clearing the recorded calls means the check below only sees requests from this second
        // run.
        backend.seen.clear()
        val failed = Observable.just(CamerasInfoTransformer.Request(api, "svc", residence)).through(transformer).first()
        // Even though the playbackAccess route would still answer, failing cameras also yield
        // NoDvrService, so the DVR status here depends on the cameras status.
        assertEquals(CamerasInfoTransformer.BranetraInfo(CamerasStatus.NoCameras, DvrStatus.NoDvrService), failed.branetraInfo)
        assertTrue(backend.seen.none { "playbackAccess" in it.path })
    }
}
