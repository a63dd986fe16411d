/*
 * Tests the app's backend managers against a MockWebServer. Wire builds backend JSON with string
 * templates. Backend maps "METHOD path" routes to canned replies and records every request.
 * awaitOnMain pumps the Robolectric main looper while waiting on an RxJava TestObserver. Each test
 * points the running App's component at the mock server and signs in through GET /v1/user. It then
 * builds residence-scoped managers through the same module classes the app uses and checks both
 * the parsed results and the request bodies sent.
 */
package com.branetra.streety.api

import android.os.Looper
import com.branetra.streety.App
import com.branetra.streety.api.backend.account.BackendAccountManager
import com.branetra.streety.api.backend.account.BackendResidenceManager
import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.backend.incident.BackendIncidentManager
import com.branetra.streety.api.backend.introduction.BackendIntroductionManager
import com.branetra.streety.api.backend.neighborhood.BackendNeighborhoodManager
import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.backend.profile.BackendCameraWhitelistManager
import com.branetra.streety.api.backend.sharedcameras.BackendBranetraSharedCamerasManager
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.data.IncidentRequest
import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.api.contract.incident.data.Message
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.injection.ApiModule
import com.branetra.streety.injection.ResidenceModule
import com.branetra.streety.injection.UserModule
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.TestObserver
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/** Backend JSON the fixtures below are built from; shared by the other app-core tests. */
internal object Wire {
    /**
     * The coordinates default to fixed values, since no test depends on them.
     */
    fun location(address: String, lat: Double = 40.0, lng: Double = -111.0) =
        """{"address":"$address","latitude":$lat,"longitude":$lng}"""
    /**
     * A residence with panel id 7 unless one is given.
     */
    fun residence(id: String, address: String, panelId: Long = 7) =
        """{"id":"$id","location":${location(address)},"neighborhoodRadius":500,"occupancyConfirmed":true,
           "receivedInteraction":false,"sentInteraction":true,"panelId":$panelId,"sentInvites":false}"""
    /**
     * Residences are passed as JSON strings and joined with commas into the user's array.
     */
    fun user(vararg residences: String) =
        """{"user":{"id":"u1","email":"ann@example.com","fullName":"Ann","residences":[${residences.joinToString()}]}}"""
    fun neighbor(residenceId: String) =
        """{"userId":"u-$residenceId","residenceId":"$residenceId","location":${location("near")}}"""
    /**
     * Every incident is reported by the neighbour at residence r1 and has type "theft".
     */
    fun incident(id: String, body: String) =
        """{"id":"$id","reportingNeighbor":${neighbor("r1")},"type":"theft","body":"$body","creationTime":1500000000}"""
    /**
     * A shared camera owned by the neighbour at r1; only its uuid varies.
     */
    fun camera(id: String) =
        """{"ownerNeighbor":${neighbor("r1")},"platformCameraId":3,"swCameraUuid":"$id","monkeyId":"hw","cameraName":"Porch"}"""
}

/** Waits for [count] values or a terminal event, running main-looper work (observeOn(mainThread)) meanwhile. */
internal fun <T> TestObserver<T>.awaitOnMain(count: Int = 1): TestObserver<T> {
    // Gives up after 10 seconds and returns the observer as it is, so the caller's assertions
    // report what arrived.
    val deadline = System.currentTimeMillis() + 10_000
    // Stops early on any error or completion, since no more values can follow.
    while (valueCount() < count && errorCount() == 0 && completions() == 0L && System.currentTimeMillis() < deadline) {
        // Runs queued main-thread tasks, which is where observeOn(mainThread) delivers values.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    // One more idle after the loop runs anything still queued.
    shadowOf(Looper.getMainLooper()).idle()
    return this
}

/** A mock backend answering "METHOD /path" routes, recording what it was sent. */
internal class Backend {
    val server = MockWebServer()
    /**
     * Concurrent collections, because the dispatcher runs on the server's thread while tests add
     * routes and read requests on theirs.
     */
    val routes = java.util.concurrent.ConcurrentHashMap<String, MockResponse>()
    val seen = CopyOnWriteArrayList<RecordedRequest>()

    init {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                seen += request
                // The query string is cut off before lookup, so a route matches whatever its
                // query; an unknown route gets a 404.
                return routes["${request.method} ${request.path.substringBefore('?')}"] ?: MockResponse().setResponseCode(404)
            }
        })
        // Started in init, so server.url is usable as soon as the object exists.
        server.start()
    }

    fun on(route: String, body: String, code: Int = 200) {
        // Replaces any earlier reply for the same route, as the tests do when a later call must
        // see new data.
        routes[route] = MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)
    }

    /**
     * Returns the most recent matching request; Kotlin's last throws if none matches.
     */
    fun sent(route: String): RecordedRequest = seen.last { "${it.method} ${it.path.substringBefore('?')}" == route }
}

/**
 * The backend managers over a mock server, wired as the Dagger modules wire them: the account
 * manager and API factory come from the running App's ApiComponent (base URL overridden to the
 * mock server), the residence-scoped managers get the UserModule/ResidenceModule streams.
 */
@RunWith(RobolectricTestRunner::class)
class BackendManagersTest {
    /**
     * JUnit creates a new instance per test, so each test gets its own server.
     */
    private val backend = Backend()
    private lateinit var app: App
    private lateinit var accounts: BackendAccountManager
    private lateinit var api: StreetWatchAPI.Factory
    /**
     * Tests push events through this subject to drive the managers that listen on it.
     */
    private val push = PublishSubject.create<PushEvent>()
    /**
     * Subscriptions the incident managers hold; disposing them at teardown stops their work before
     * the server shuts down.
     */
    private val sessionSubs = CompositeDisposable()

    @Before fun setUp() {
        app = RuntimeEnvironment.getApplication() as App
        // The override is set before the account manager and its API factory are taken from the
        // component below.
        app.getBestComponent().baseUrlProvider().overrideBaseUrl(backend.server.url("/").toString())
        accounts = app.getBestComponent().accountManager() as BackendAccountManager
        api = accounts.streetWatchAPI
    }

    @After fun tearDown() {
        sessionSubs.dispose()
        backend.server.shutdown()
    }

    private fun signedIn(): User {
        backend.on("GET /v1/user", Wire.user(Wire.residence("r1", "1 Main")))
        // Blocks until the first user arrives from GET /v1/user, a user with residence r1 at "1
        // Main".
        return accounts.currentUser().blockingFirst()
    }

    /**
     * Set only by residenceOf; the residence-update test reads it after calling residenceOf.
     */
    private lateinit var userModule: UserModule

    private fun residenceOf(user: User): Observable<UserResidence> {
        userModule = UserModule(user, app.persistentCookieJar)
        // Residence r1 with no cameras and no DVR service.
        val residenceModule = ResidenceModule(user.toUserResidence("r1"), CamerasStatus.NoCameras,
            DvrStatus.NoDvrService, ArloCamerasStatus.NoCameras, app)
        // The residence stream is derived from the user module's user stream, so a changed user
        // changes the residence.
        return residenceModule.provideUserResidenceObservable(userModule.provideUserObservable())
    }

    /**
     * The incident instance manager and the incident manager share the same push subject and
     * subscription set.
     */
    private fun incidentManager(user: User) = BackendIncidentManager(residenceOf(user), api,
        ApiModule(app.persistentCookieJar).provideIncidentInstanceManager(push, sessionSubs), push, sessionSubs)

    @Test fun accountManagerReadsTheCurrentUserAndRegistersTheDeviceToken() {
        val user = signedIn()

        assertEquals("u1", user.id)
        assertEquals("ann@example.com", user.email)
        assertEquals(listOf("r1"), user.residences.map { it.residenceId })
        assertEquals("1 Main", user.residences.single().address.streetAddress)
        assertEquals("u1", accounts.currentUserId())

        backend.on("POST /v1/mobileDevice", "{}")
        accounts.registerDeviceForNotifications("fcm-token").blockingAwait()
        val body = backend.sent("POST /v1/mobileDevice").body.readUtf8()
        // The body is the failure message, so a failure shows what was actually sent.
        assertTrue(body, "\"firebasePushToken\":\"fcm-token\"" in body && "\"vendorName\":\"android\"" in body)
    }

    @Test fun anAvatarFileWithoutAKnownExtensionIsUploaded() {
        signedIn()
        backend.on("POST /v1/user/avatar", Wire.user(Wire.residence("r1", "1 Main")))
        // An empty suffix gives a temp file with no extension; it is still uploaded, as a part
        // named "image".
        val avatar = java.io.File.createTempFile("avatar", "").apply { writeText("image bytes"); deleteOnExit() }

        assertEquals("u1", accounts.uploadAvatar(avatar).blockingFirst().id)
        val sent = backend.sent("POST /v1/user/avatar").body.readUtf8()
        assertTrue(sent, "name=\"image\"; filename=\"${avatar.name}\"" in sent && "image bytes" in sent)
    }

    @Test fun residencesAreCreatedListedAndUpdated() {
        val user = signedIn()
        backend.on("POST /v1/residence", """{"residence":${Wire.residence("r2", "2 Elm", 9)}}""")
        // The user route now lists both residences, so the user returned after creating r2 holds
        // r1 and r2.
        backend.on("GET /v1/user", Wire.user(Wire.residence("r1", "1 Main"), Wire.residence("r2", "2 Elm", 9)))

        val withNew = accounts.addResidence("2 Elm", 41.0, -112.0, 9).blockingFirst()

        assertEquals(listOf("r1", "r2"), withNew.residences.map { it.residenceId })
        val created = backend.sent("POST /v1/residence").body.readUtf8()
        assertTrue(created, "\"address\":\"2 Elm\"" in created && "\"panelId\":9" in created)

        // The residence manager sends the current residence back with only the changed field.
        val residences = BackendResidenceManager("r1", residenceOf(user).map { user }, api, userModule.provideUserInvalidationBus())
        backend.on("PUT /v1/residence/r1", """{"residence":${Wire.residence("r1", "Unavailable", 11)}}""")
        // The PUT reply says panel 11 with address "Unavailable", and the returned residence
        // reflects the reply.
        assertEquals(11L, residences.updatePanelId(11).blockingGet().panelId)
        val update = backend.sent("PUT /v1/residence/r1").body.readUtf8()
        assertTrue(update, "\"panelId\":11" in update && "\"address\":\"1 Main\"" in update)

        // A location change is pushed to the user stream with that residence replaced in place.
        val users = userModule.provideUserObservable().skip(1).test()
        residences.updateResidenceLocation(1.0, 2.0).blockingAwait()
        val pushed = users.awaitOnMain().values().single()
        assertEquals(listOf("r1"), pushed.residences.map { it.residenceId })
        // The PUT route still answers with panel 11, and the pushed residence carries that value.
        assertEquals(11L, pushed.residences.single().panelId)
    }

    @Test fun incidentManagerPostsAnIncidentAndACommentAndReadsTheFeed() {
        val incidents = incidentManager(signedIn())
        backend.on("POST /v1/residence/r1/incident", """{"incident":${Wire.incident("i1", "bike gone")}}""")
        backend.on("POST /v1/residence/r1/incident/i1/infoResponse",
            """{"infoResponses":{"neighbors":{"r2":${Wire.neighbor("r2")}},
                "messageResponses":[{"id":"m1","residenceId":"r2","message":"saw it","creationTime":1500000100}]}}""")
        backend.on("GET /v1/residence/r1/incidents",
            """{"incidents":[${Wire.incident("i1", "bike gone")},${Wire.incident("i2", "gate open")}]}""")

        val created = incidents.createIncident(IncidentRequest(IncidentType.THEFT_OR_MISSING_ITEM, "bike gone", setOf("r2"), null)).blockingGet()
        val sent = backend.sent("POST /v1/residence/r1/incident").body.readUtf8()
        // THEFT_OR_MISSING_ITEM goes out as "theft", and the target residence set as a JSON array.
        assertTrue(sent, "\"type\":\"theft\"" in sent && "\"targetResidenceIds\":[\"r2\"]" in sent)
        assertEquals(IncidentType.THEFT_OR_MISSING_ITEM, created.value().value!!.type)

        // The reply's neighbours map resolves r2, so the posted comment is attributed to residence
        // r2.
        created.respond("saw it").blockingAwait()
        assertTrue(backend.sent("POST /v1/residence/r1/incident/i1/infoResponse").body.readUtf8().contains("saw it"))
        val comment = created.value().value!!.messageResponses.single() as Message
        assertEquals("saw it" to "r2", comment.message to comment.userResidence.residenceId)

        assertEquals(listOf("i1" to "bike gone", "i2" to "gate open"),
            incidents.incidents.blockingFirst().map { it.id to it.message })
    }

    @Test fun introductionNeighbourhoodProfileAndSharedCameraReads() {
        val residence = residenceOf(signedIn())
        fun intro(id: String, time: Long) =
            """{"id":"$id","senderNeighbor":${Wire.neighbor("r1")},"receiverNeighbor":${Wire.neighbor("r2")},"message":"hi $id","creationTime":$time}"""
        backend.on("GET /v1/residence/r1/introductions/sent", """{"introductions":[${intro("late", 200)}]}""")
        backend.on("GET /v1/residence/r1/introductions/received", """{"introductions":[${intro("early", 100)}]}""")
        backend.on("GET /v1/residence/r1/neighborhood", """{"neighbors":[${Wire.neighbor("r2")},${Wire.neighbor("r3")}]}""")
        backend.on("GET /v1/residence/r1/whitelisted_cameras", """{"swCameraUUIDs":["c1","c2"]}""")
        backend.on("GET /v1/residence/r1/cameras",
            """{"sharedCameras":{"guestCameras":[${Wire.camera("guest")}],"ownedCameras":[${Wire.camera("mine")}]}}""")

        // Sent and received are merged, oldest first.
        assertEquals(listOf("early", "late"),
            BackendIntroductionManager(residence, api, push).introductions().blockingFirst().map { it.id })
        assertEquals(listOf("r2", "r3"),
            BackendNeighborhoodManager(residence, api, push).getNeighbors().blockingFirst().map { it.residenceId })
        assertEquals(listOf("c1", "c2"),
            BackendCameraWhitelistManager(api, residence).getCameraWhitelist().blockingFirst().streetyCameraIds)
        // Owned before guest, and the sync flag reaches the server.
        assertEquals(listOf("mine", "guest"),
            BackendBranetraSharedCamerasManager(api, "r1").getSharedCameras(true).blockingGet().map { it.streetyCameraId })
        // sent() matches without the query, but the recorded path keeps it, so the forceSync flag
        // can be checked.
        assertEquals("/v1/residence/r1/cameras?forceSync=true", backend.sent("GET /v1/residence/r1/cameras").path)
    }

    @Test fun resolvingAnIncidentKeepsTheResolutionMessageOfTheReply() {
        val incidents = incidentManager(signedIn())
        backend.on("GET /v1/residence/r1/incidents", """{"incidents":[${Wire.incident("i1", "bike gone")}]}""")
        // Loads the incident list into managed incidents before one of them is taken.
        incidents.refreshManagedIncidents().blockingAwait()
        val manager = incidents.getManagedIncidents().blockingFirst().value!!.single()
        backend.on("POST /v1/residence/r1/incident/i1/resolve",
            """{"incident":${Wire.incident("i1", "bike gone").dropLast(1)},"resolutionTime":1500000500,"resolutionMessage":"Found it"}}""")

        manager.resolve("Found it").blockingAwait()

        assertEquals("Found it", manager.value().value!!.resolutionMessage)
    }

    @Test fun anIncidentPushReloadsItsManagerThroughInFlightToSuccessOrError() {
        val incidents = incidentManager(signedIn())
        backend.on("GET /v1/residence/r1/incidents", """{"incidents":[${Wire.incident("i1", "bike gone")}]}""")
        incidents.refreshManagedIncidents().blockingAwait()
        val manager = incidents.getManagedIncidents().blockingFirst().value!!.single()
        // The first value is the incident as already loaded, a Success.
        val statuses = manager.updates().test()

        backend.on("GET /v1/residence/r1/incident/i1", """{"incident":${Wire.incident("i1", "bike found")}}""")
        // A push for i1 makes its manager reload from GET /v1/residence/r1/incident/i1, giving an
        // InFlight that carries the old incident, then a Success with the new one.
        push.onNext(PushEvent.IncidentResolved("i1"))
        statuses.awaitOnMain(3)
        val (initial, inFlight, success) = statuses.values()
        assertTrue(initial is LoadStatus.Success)
        assertEquals(LoadStatus.InFlight(initial.value), inFlight)
        assertEquals("bike found", (success as LoadStatus.Success).value.message)

        // A failed reload keeps the last incident next to the error.
        backend.on("GET /v1/residence/r1/incident/i1", "{}", code = 500)
        // A different push type for the same incident also reloads it: value 4 is InFlight and
        // value 5 an Error.
        push.onNext(PushEvent.InfoResponse("i1", "m1"))
        statuses.awaitOnMain(5)
        val error = statuses.values()[4] as LoadStatus.Error
        // The error keeps the incident from the last success.
        assertEquals(success.value, error.value)
        assertEquals(500, (error.error as HttpException).code())
        // Pushes about other incidents leave it alone.
        push.onNext(PushEvent.IncidentResolved("other"))
        // The count stays at five.
        assertEquals(5, statuses.valueCount())
    }
}
