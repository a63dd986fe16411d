package com.branetra.streety

import android.app.Activity
import android.app.Application
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.FragmentActivity
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.branetra.streety.jobs.paramsFor
import com.branetra.streety.map.HostMap
import com.facebook.accountkit.internal.AccountKitInitProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServers
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.Base64

/**
 * Host harness (test side only): starts the stand-in servers once per JVM, seeds them with a neighbourhood, points the
 * app's settings at them, and drives the app the way a person does (tap, type, back), following started Activities.
 */
object StandIns {
    const val USER = "demo@example.com"
    const val PASSWORD = "demo1234"
    const val NEIGHBOR = "neighbor@example.com"

    /** Ids of what [seed] created. */
    val seeded = HashMap<String, String>()

    /**
     * Lazy, so the servers start, and seeding runs, the first time anything touches them; the
     * shutdown hook closes them when the JVM exits.
     */
    val servers: StandInServers by lazy {
        // A -Dstandin.users given on the command line is kept; the two demo accounts are only the
        // default.
        if (System.getProperty("standin.users") == null)
            System.setProperty("standin.users", "$USER:$PASSWORD,$NEIGHBOR:neighbor1234")
        StandInServers.start().also {
            Runtime.getRuntime().addShutdownHook(Thread(it::close))
            // Seeding runs unless the property is exactly "false"; without it, seeded stays empty
            // and connectDvr has no residence id.
            if (System.getProperty("standin.seed", "true") != "false") seed(it)
        }
    }

    /** Writes the service addresses into the preferences the app reads them from (beside StreetyBaseUrl). */
    fun pointAppAt(app: Application = RuntimeEnvironment.getApplication()) {
        // Reading servers starts them here, before their addresses are written below.
        val s = servers
        HostPkcs12.install() // the DVR client opens its PKCS#12 as Android allows
        // What a device does and this host does not: grant the install-time INTERNET permission, run the manifest's
        // AccountKitInitProvider (it checks that permission).
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET)
        // The provider is registered under the package name plus ".AccountKitInitialization",
        // after the INTERNET grant it checks.
        Robolectric.setupContentProvider(AccountKitInitProvider::class.java, app.packageName + ".AccountKitInitialization")
        // commit writes synchronously, so the addresses are stored before the launcher Activity is
        // built.
        app.getSharedPreferences(app.packageName + ".InstallationTracking", Context.MODE_PRIVATE).edit()
            .putString("StreetyBaseUrl", s.backendUrl())
            .putString("AuthorizationEndpoint", s.authorizationEndpoint())
            .putString("SMDirectoryBaseUrl", s.dvrUrl())
            .putString("SMAccountsBaseUrl", s.dvrUrl())
            .commit()
    }

    /** Connects the demo residence to the security system whose DVR the stand-in serves (before the app signs in). */
    fun connectDvr() {
        servers.splat()
        // Needs seed to have run: the residence id comes from seeded. The panel id defaults to
        // 1001 unless -Dstandin.sky.panelId is given.
        post(servers, signIn(servers, USER, PASSWORD), "v1/residence/${seeded["residence"]}",
            """{"panelId":${System.getProperty("standin.sky.panelId", "1001")}}""", "PUT")
    }

    /** A Google id token: a JWT whose payload names [email] (the backend stand-in reads only that claim). */
    fun googleIdToken(email: String) = listOf("""{"alg":"none"}""", """{"email":"$email"}""")
        .joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }

    /** What Google's sign-in Activity hands back to the host: the account of [email] with its id token. */
    fun googleSignInResult(email: String): Intent {
        // single() fails loudly if the library's constructor no longer takes exactly 12
        // parameters; the arguments are positional and must follow its order.
        val account = GoogleSignInAccount::class.java.declaredConstructors.single { it.parameterCount == 12 }
            .apply { isAccessible = true }
            .newInstance(3, "g-1", googleIdToken(email), email, null, null, null, 0L, "g-1", listOf<Any>(), null, null)
        return Intent().putExtra("googleSignInAccount", account as GoogleSignInAccount).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
    }

    /** A user known only by Google ([email], no Branetra identity) with a residence, made over the backend stand-in's API. */
    fun googleUserWithResidence(email: String) {
        val c = http("POST", servers.backendUrl() + "v1/authenticate/google", body = """{"googleIdToken":"${googleIdToken(email)}"}""")
        // substringBefore(';') keeps only "name=value" from Set-Cookie and drops its attributes.
        post(servers, c.getHeaderField("Set-Cookie").substringBefore(';'), "v1/residence",
            """{"location":{"address":"5 Stand-in Way","latitude":40.2338,"longitude":-111.6585}}""")
    }

    // ---- seeding over the stand-ins' own HTTP API (the way the app signs in: handshake, sign-in, callback) ----

    private fun http(method: String, url: String, cookie: String? = null, body: String? = null, headers: Map<String, String> = emptyMap()): HttpURLConnection {
        val c = URL(url).openConnection() as HttpURLConnection
        // signIn reads the Location header of each redirect, so redirects must not be followed
        // here.
        c.instanceFollowRedirects = false
        c.requestMethod = method
        cookie?.let { c.setRequestProperty("Cookie", it) }
        headers.forEach { (k, v) -> c.setRequestProperty(k, v) }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // Reading the status sends the request and waits for the reply headers, so callers can
        // read headers at once.
        c.responseCode
        return c
    }

    /**
     * Replies of 400 and above carry their body on errorStream (inputStream would throw); a
     * missing body reads as "".
     */
    private fun text(c: HttpURLConnection) = (if (c.responseCode < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText() ?: ""

    /**
     * Matches the first string-valued "name" anywhere in the text, nested objects included;
     * numbers are not matched, and a missing field throws.
     */
    private fun field(json: String, name: String) = Regex("\"$name\"\\s*:\\s*\"([^\"]*)\"").find(json)!!.groupValues[1]

    /** Signs in to the backend stand-in and returns its session cookie. */
    fun signIn(s: StandInServers, email: String, password: String): String {
        // Each step needs the one before: the handshake gives the callback URL, the discovery
        // document the authorization endpoint, the adapter's redirect the login URL, and the
        // Basic-auth login the callback that sets the session cookie.
        val auth = http("GET", s.backendUrl() + "v1/authHandshake").getHeaderField("WWW-Authenticate")
        val callback = Regex("callback-url=\"([^\"]*)\"").find(auth)!!.groupValues[1]
        val authz = field(text(http("GET", s.authorizationEndpoint())), "authorization_endpoint")
        val login = http("GET", authz + "?callback-url=" + URLEncoder.encode(callback, "UTF-8"), headers = mapOf("X-Branetra-Adapter" to "BasicAuth"))
            .getHeaderField("Location")
        // HTTP Basic uses standard base64 of "email:password", not the URL-safe alphabet.
        val basic = java.util.Base64.getEncoder().encodeToString("$email:$password".toByteArray())
        val back = http("GET", login, headers = mapOf("Authorization" to "Basic $basic")).getHeaderField("Location")
        return http("GET", back).getHeaderField("Set-Cookie").substringBefore(';')
    }

    private fun post(s: StandInServers, cookie: String, path: String, body: String, method: String = "POST"): String {
        val c = http(method, s.backendUrl() + path, cookie, body)
        // Any seeding call that fails stops the seeding with its method, path, status and body.
        check(c.responseCode < 300) { "$method $path: ${c.responseCode} ${text(c)}" }
        return text(c)
    }

    /**
     * The demo user's residence, a neighbour next door with an incident sent to it (asking for video, answered with the demo
     * user's camera) and a camera shared with it, and the demo user's own whitelisted camera.
     */
    private fun seed(s: StandInServers) {
        val me = signIn(s, USER, PASSWORD)
        val nb = signIn(s, NEIGHBOR, "neighbor1234")
        post(s, me, "v1/user", """{"fullName":"Dana Demo","preferredName":"Dana"}""", "PUT")
        post(s, nb, "v1/user", """{"fullName":"Nico Neighbor","preferredName":"Nico"}""", "PUT")
        val myRes = field(post(s, me, "v1/residence", """{"location":{"address":"1 Stand-in Way","latitude":40.2338,"longitude":-111.6585}}"""), "id")
        val nbRes = field(post(s, nb, "v1/residence", """{"location":{"address":"3 Stand-in Way","latitude":40.2342,"longitude":-111.6590}}"""), "id")
        seeded["residence"] = myRes
        seeded["neighborResidence"] = nbRes
        // The incident asks for video of the last hour's first half.
        val hour = System.currentTimeMillis() / 1000 - 3600
        val range = """{"startTime":$hour,"endTime":${hour + 1800}}"""
        seeded["incident"] = field(post(s, nb, "v1/residence/$nbRes/incident",
            """{"type":"suspicious","body":"Someone tried the car doors on Stand-in Way","videoTimeRange":$range,"targetResidenceIds":["$myRes"]}"""), "id")
        // Branetra cameras always name their DVR (the app requires it); both are on the DVR stand-in.
        val hw = System.getProperty("standin.dvr.hardwareId", "standin-dvr-1")
        // addCameraResidences shares the neighbour's camera with the demo residence, so that
        // residence must already exist.
        seeded["sharedCamera"] = field(post(s, nb, "v1/residence/$nbRes/camera",
            """{"cameraName":"Nico's Porch","platformCameraId":18,"monkeyId":"$hw","addCameraResidences":[{"residenceId":"$myRes"}]}"""), "swCameraUuid")
        val own = post(s, me, "v1/residence/$myRes/camera", """{"cameraName":"Front Door","platformCameraId":17,"monkeyId":"$hw"}""")
        seeded["ownCamera"] = field(own, "swCameraUuid")
        post(s, me, "v1/residence/$myRes/whitelisted_cameras", """{"swCameraUUIDs":["${seeded["ownCamera"]}"]}""", "PUT")
        // The demo user answers the request with its camera (the calls the approval screen makes).
        post(s, me, "v1/residence/$myRes/incident/${seeded["incident"]}/videoResponse",
            """{"videoShares":[{"swCameraUuid":"${seeded["ownCamera"]}","timeRange":$range}]}""")
    }
}

/** Drives the app from its launcher like a person: the current Activity, taps, typing, back; follows started Activities. */
class AppDriver {
    val app: Application = RuntimeEnvironment.getApplication()
    /** Activities opened so far (newest last); the current one is the newest that is not finishing. */
    val stack = ArrayList<Activity>()
    val history = ArrayList<String>()
    /**
     * Falls back to the newest Activity even when every one is finishing, so describe still has
     * something to show.
     */
    val activity: Activity? get() = stack.lastOrNull { !it.isFinishing } ?: stack.lastOrNull()

    /** Starts the launcher Activity of the manifest. */
    fun launch(): AppDriver {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(launcher)
        return this
    }

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        history.add(cls.simpleName)
        // setup() takes the Activity through create, start and resume before it is added.
        val a = Robolectric.buildActivity(cls, intent).setup().get()
        stack.add(a)
        // Nested: settle can follow a further start, which settles again, so a chain of Activities
        // is followed in one call.
        settle()
        return a
    }

    /**
     * Runs the main looper, its clock moving with the time that passes, while background work (network on Rx threads)
     * posts back; follows started Activities and runs scheduled jobs.
     */
    fun settle(ms: Long = 1500, until: () -> Boolean = { false }) {
        // Bounded by wall time. Each round advances the looper clock by 25 ms, then sleeps 25 ms
        // so Rx threads can post back. The default 1500 ms gives at most 60 rounds, so at most 1.5
        // s of looper time.
        val end = System.currentTimeMillis() + ms
        val looper = shadowOf(Looper.getMainLooper())
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(25))
            followStarts()
            runJobs()
            if (until()) return
            Thread.sleep(25)
        }
    }

    private val jobs = HashMap<Int, JobService>()
    /** When (on the app's clock) each job that asked to be rescheduled is run again. */
    private val backoffs = HashMap<Int, Long>()

    /**
     * What the platform does and this host does not: starts each scheduled job's service, runs a job that finished asking
     * to be rescheduled again after a short fixed backoff, and drops the job once done for good.
     */
    private fun runJobs() {
        val scheduler = app.getSystemService(JobScheduler::class.java)
        for (job in scheduler.allPendingJobs) {
            // Backoff deadlines are on SystemClock, which moves only as the looper is idled.
            if (SystemClock.elapsedRealtime() < (backoffs[job.id] ?: 0)) continue
            val service = jobs.getOrPut(job.id) {
                @Suppress("UNCHECKED_CAST")
                val service = Robolectric.setupService(Class.forName(job.service.className) as Class<JobService>)
                val params = paramsFor(job)
                // false from onStartJob means the work is already done; it is marked finished
                // without a reschedule.
                if (!service.onStartJob(params)) service.jobFinished(params, false)
                service
            }
            // A job still running keeps its service in jobs and is not started again.
            if (shadowOf(service).isJobFinished) {
                jobs.remove(job.id)
                // A rescheduled job is removed from jobs, so after 1 s (app clock) it runs in a
                // new service instance. Otherwise cancel takes it off the pending list.
                if (shadowOf(service).isRescheduleNeeded) backoffs[job.id] = SystemClock.elapsedRealtime() + 1000
                else scheduler.cancel(job.id)
            }
        }
    }

    private fun followStarts() {
        // Each call takes one started Intent, so each settle round follows at most one start.
        val next = shadowOf(app).nextStartedActivity ?: return
        val name = next.component?.className
        // Only classes whose names begin with the package name are started; anything else is
        // printed and dropped.
        if (name == null || !name.startsWith(app.packageName)) {
            println("(started outside the app, not followed: $next)")
            return
        }
        start(next)
    }

    fun step(step: String) {
        val s = step.trim()
        // Splits at the first colon: "type:email=a:b" gives verb "type" and arg "email=a:b";
        // "back" has no colon and gets arg "".
        val verb = s.substringBefore(':').trim()
        val arg = s.substringAfter(':', "").trim()
        when (verb) {
            "tap" -> click(find(arg) ?: error("nothing visible to tap named '$arg'"))
            "type" -> {
                val key = arg.substringBefore('=').trim()
                // The id entry name must match exactly; the hint is compared ignoring case.
                val field = editTexts().firstOrNull { idName(it) == key || it.hint?.toString().equals(key, true) }
                    ?: error("no field '$key'")
                // Everything after the first '=' is the value: "password=a=b" types "a=b".
                field.setText(arg.substringAfter('='))
            }
            "menu" -> { // opens the action bar's overflow and picks the item titled [arg]
                val bar = roots().flatMap { views(it) }.filterIsInstance<android.support.v7.widget.Toolbar>()
                    .firstOrNull { b -> (0 until b.menu.size()).any { b.menu.getItem(it).run { isVisible && title.toString().equals(arg, true) } } }
                    ?: error("no menu item '$arg' in the action bar")
                bar.showOverflowMenu()
                // Lets the overflow popup open before the item is invoked.
                settle(300)
                // Picks the first item with that title, visible or not.
                bar.menu.performIdentifierAction((0 until bar.menu.size()).map { bar.menu.getItem(it) }.first { it.title.toString().equals(arg, true) }.itemId, 0)
            }
            "back" -> activity!!.onBackPressed()
            "wait" -> settle(arg.toLongOrNull() ?: 2000)
            "pan" -> HostMap.pan(roots().flatMap { views(it) }, arg)
            "marker" -> HostMap.tapMarker(roots().flatMap { views(it) }, arg)
            "" -> {}
            else -> error("unknown step '$s' (tap:TEXT, type:FIELD=VALUE, menu:TITLE, back, wait:MS, pan:LAT,LNG, marker:TITLE)")
        }
        // Every step ends with a default 1500 ms settle.
        settle()
    }

    fun roots(): List<View> {
        val dialog = ShadowDialog.getLatestDialog()
        val own = listOfNotNull(activity?.window?.decorView)
        // The showing dialog comes first, so find and tap prefer its views over the Activity
        // beneath it.
        return if (dialog != null && dialog.isShowing) listOf(dialog.window!!.decorView) + own else own
    }

    fun views(root: View = activity!!.window.decorView): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            // A view that is not VISIBLE hides its whole subtree, even children marked VISIBLE.
            if (v.visibility != View.VISIBLE) return
            out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(): List<String> = roots().flatMap { views(it) }.mapNotNull {
        when {
            it is EditText -> "[${idName(it)}] ${it.text.ifEmpty { it.hint ?: "" }}"
            it is TextView && it.text.isNotBlank() -> it.text.toString()
            else -> null
        }
    }

    /**
     * An exact match (text ignoring case, content description, or id name) in any root wins over a
     * substring match on TextView text.
     */
    fun find(text: String): View? = roots().flatMap { views(it) }.firstOrNull {
        (it is TextView && it.text.toString().equals(text, true)) || it.contentDescription?.toString().equals(text, true) || idName(it) == text
    } ?: roots().flatMap { views(it) }.firstOrNull { it is TextView && it.text.toString().contains(text, true) }

    private fun editTexts() = roots().flatMap { views(it) }.filterIsInstance<EditText>()

    private fun click(v: View) {
        var c: View? = v
        // Climbs to the nearest clickable ancestor, so tapping a label taps its row; if none is
        // clickable, the view itself is clicked.
        while (c != null && !c.isClickable) c = c.parent as? View
        (c ?: v).performClick()
    }

    /**
     * Ids with no resource entry throw on lookup and are reported as null.
     */
    fun idName(v: View): String? = if (v.id == View.NO_ID) null else try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { null }

    fun fragments(): List<String> {
        val fa = activity as? FragmentActivity ?: return emptyList()
        // A hidden or unattached fragment is left out together with its children; each parent
        // comes before its children.
        fun list(fs: List<Fragment>): List<String> = fs.filter { it.isAdded && !it.isHidden }
            .flatMap { listOf(it.javaClass.simpleName) + list(it.childFragmentManager.fragments) }
        return list(fa.supportFragmentManager.fragments)
    }

    fun describe(): String = buildString {
        append("Activity: ").append(activity?.javaClass?.name).append('\n')
        append("Fragments: ").append(fragments().joinToString()).append('\n')
        // The latest toast of the whole run, so it may come from an earlier step.
        ShadowToast.getTextOfLatestToast()?.let { append("Toast: ").append(it).append('\n') }
        texts().forEach { append("  | ").append(it).append('\n') }
        HostMap.maps(roots().flatMap { views(it) }).forEach { append("Map: ").append(it).append('\n') }
    }

    /** Signs in with the stand-in's user through the sign-in screens, as a person would. */
    fun signIn(email: String = StandIns.USER, password: String = StandIns.PASSWORD): AppDriver {
        step("tap:Sign in with Branetra")
        step("type:email=$email")
        step("type:password=$password")
        step("tap:sign_in")
        // Waits up to 15 s for either Activity a signed-in user can land on, then 2 s more for it
        // to load.
        settle(15000) { activity?.javaClass?.simpleName.let { it == "MainActivity" || it == "ResidenceCreationActivity" } }
        settle(2000)
        return this
    }
}
