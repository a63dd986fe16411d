/*
 * Runs the real App against a local MockWebServer instead of the live backend, for tests that need
 * a signed-in user and a residence component. The init block starts the server with a canned user
 * response; tests add more responses per route with on, then call start. start points the app's
 * base URL at the server, saves a session cookie, restores the session and builds the residence
 * component. Every request is recorded in requests, so a test can read what was sent with calls.
 * The companion's await and waitUntil keep the Robolectric main looper running while Rx work
 * finishes on other threads.
 */
package com.branetra.streety

import android.os.Looper
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.injection.DvrModule
import com.branetra.streety.injection.ResidenceComponent
import com.branetra.streety.injection.ResidenceModule
import com.branetra.streety.injection.UserComponent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.observers.TestObserver
import javax.inject.Provider
import okhttp3.Cookie
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in session of the real [App] against a local backend: the base URL override and a
 * session cookie make `restoreSession` fetch the user from [server]; the residence component is
 * then built by the user component as `App.selectResidence`/`connectSystem` build it.
 */
class StreetySession {
    val app = RuntimeEnvironment.getApplication() as App
    val server = MockWebServer()
    /**
     * A copy-on-write list, because the dispatcher adds to it on server threads while the test
     * reads it.
     */
    val requests = java.util.concurrent.CopyOnWriteArrayList<RecordedRequest>()
    /**
     * Keys have the form "METHOD /path", for example "GET /v1/user". Each value is the queue of
     * responses for that route.
     */
    private val routes = java.util.concurrent.ConcurrentHashMap<String, MutableList<MockResponse>>()
    /**
     * user and residence are set only by start; reading either one before start throws.
     */
    lateinit var user: UserComponent
    lateinit var residence: ResidenceComponent

    init {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                // A route with no responses answers 404. The request is still recorded.
                val queue = routes["${request.method} ${request.path}"] ?: return MockResponse().setResponseCode(404)
                // The queue is consumed down to its last entry, which is then repeated. For
                // example, on(r, a, b) serves a, then b, then b on every later call. The lock
                // stops two server threads from removing the same entry.
                return synchronized(queue) { if (queue.size > 1) queue.removeAt(0) else queue[0] }
            }
        })
        server.start()
        // This default lets restoreSession find a user. A test can replace it with its own on("GET
        // /v1/user", ...).
        on("GET /v1/user", json(USER))
    }

    /** Serves [responses] in turn for "METHOD /path", the last one for every later call. */
    fun on(route: String, vararg responses: MockResponse) {
        // Replaces any responses set earlier for the route.
        routes[route] = responses.toMutableList()
    }

    fun json(body: String, code: Int = 200) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(body)

    fun error(code: Int = 500) = MockResponse().setResponseCode(code).setBody("{}")

    fun calls(route: String) = requests.filter { "${it.method} ${it.path}" == route }

    fun start(cameras: CamerasStatus = CamerasStatus.NoCameras,
              arlo: ArloCamerasStatus = ArloCamerasStatus.NoCameras): ResidenceComponent {
        val base = server.url("/")
        app.streetyBaseUrlProvider.overrideBaseUrl(base.toString())
        // The cookie must be in the jar before restoreSession runs, so the session counts as
        // signed in and fetches the user from the server.
        app.persistentCookieJar.saveFromResponse(base, listOf(Cookie.parse(base, "session=s1; Max-Age=3600")!!))
        user = await(app.restoreSession())
        val current = await(user.userObservable().firstOrError())
        // The residence is built for RESIDENCE_ID from the first user emitted, with a fixed
        // NoDvrService status.
        residence = user.residenceComponent(
            ResidenceModule(current.toUserResidence(RESIDENCE_ID), cameras, DvrStatus.NoDvrService, arlo, app),
            DvrModule(app.persistentCookieJar))
        // Writes the app's private residenceComponent field, so app code that reads it gets this
        // component.
        App::class.java.getDeclaredField("residenceComponent").apply { isAccessible = true }.set(app, residence)
        return residence
    }

    val userResidence: UserResidence get() = await(residenceObservable().firstOrError())

    fun residenceObservable(): Observable<UserResidence> = residence.provided("provideUserResidenceObservableProvider")

    fun shutdown() = server.shutdown()

    companion object {
        // Must match the residence id inside USER.
        const val RESIDENCE_ID = "r1"
        const val USER = """{"user":{"id":"u1","email":"ann@example.com","fullName":"Ann",
            "residences":[{"id":"r1","location":{"latitude":40.0,"longitude":-111.0,"address":"1 Main"},
              "neighborhoodRadius":500,"occupancyConfirmed":true,"receivedInteraction":false,
              "sentInteraction":true,"panelId":7,"sentInvites":false}],
            "identities":[{"type":"branetraPing","email":"ann@example.com"}]}}"""
        const val NEIGHBOR = """{"userId":"u2","residenceId":"r2","preferredName":"Bob",
            "location":{"latitude":40.1,"longitude":-111.1,"address":"2 Main"},
            "sentInteraction":true,"receivedInteraction":true}"""

        // extra is inserted just before the closing brace, so it must begin with a comma, for
        // example ",\"foo\":1".
        fun incident(id: String, extra: String = "") = """{"id":"$id","reportingNeighbor":$NEIGHBOR,
            "type":"suspicious","body":"Someone at the door","creationTime":1500000000$extra}"""

        /** Runs the main looper until [done], while io threads finish their work. */
        fun waitUntil(done: () -> Boolean) {
            // Gives up after 10 seconds; check throws IllegalStateException("timed out").
            val end = System.currentTimeMillis() + 10_000
            while (!done()) {
                shadowOf(Looper.getMainLooper()).idle()
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(5)
            }
            // One more idle after done, so callbacks posted during the last pass also run.
            shadowOf(Looper.getMainLooper()).idle()
        }

        fun <T> await(single: Single<T>): T {
            val observer = single.test()
            // Stops at the first value or error. assertNoErrors then fails the test on an error;
            // otherwise the first value is returned.
            waitUntil { observer.valueCount() + observer.errorCount() > 0 }
            observer.assertNoErrors()
            return observer.values()[0]
        }

        // Because done is already true, waitUntil skips its loop and only idles the main looper
        // once.
        fun <T> Observable<T>.record(): TestObserver<T> = test().also { waitUntil { true } }
    }
}

/** An object the generated component holds in its provider field [field] (as Dagger builds it). */
@Suppress("UNCHECKED_CAST")
fun <T> Any.provided(field: String): T =
    (javaClass.getDeclaredField(field).apply { isAccessible = true }.get(this) as Provider<T>).get()
