/*
 * Drives pushes through FirebaseNotificationService under Robolectric and checks three places they
 * can reach: the shadow NotificationManager, the app's push-event subject, and the backend stub
 * held by StreetySession. Each test first starts the session. It then registers canned JSON
 * answers with s.on for the incident, introduction or camera endpoints the service reloads, and
 * sends a push as a data Bundle. Posting happens after asynchronous reloads, so each test polls
 * with waitUntil. Notification actions are exercised by taking the saved Intent out of a
 * PendingIntent and handing it to the matching Receiver, and requests the app sent are read back
 * with s.calls so their bodies can be inspected.
 */
package com.branetra.streety.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import com.branetra.streety.App
import com.branetra.streety.StreetySession
import com.branetra.streety.StreetySession.Companion.NEIGHBOR
import com.branetra.streety.StreetySession.Companion.RESIDENCE_ID
import com.branetra.streety.StreetySession.Companion.incident
import com.branetra.streety.StreetySession.Companion.waitUntil
import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.data.CamerasStatusInvalidationBus
import com.branetra.streety.provided
import com.branetra.streety.ui.notification.VideoRequestNotification
import com.branetra.streety.ui.notification.VideoResponseNotification
import com.branetra.streety.ui.notification.WelcomeNotification
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.subjects.Subject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    /**
     * JUnit 4 creates a new instance for each test, so every test gets its own session, and stop()
     * shuts it down afterwards so no backend or app state carries over into the next test.
     */
    private val s = StreetySession()

    @After fun stop() = s.shutdown()

    /**
     * A getter, so every poll re-reads the shadow list. The list holds the currently active
     * notifications, so a cancelled one drops out of it, and where order matters the tests find
     * notifications by their content rather than by index.
     */
    private val posted get() = shadowOf(s.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** A push as Firebase delivers it to the service the manifest declares. */
    private fun push(vararg data: Pair<String, String>) {
        // Each pair becomes a string extra of the bundle the RemoteMessage is built from, so the
        // service sees keys such as category, incidentId and residenceId as the message data.
        val bundle = Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }
        // setupService creates the service and runs its onCreate, so each push is handled by a
        // newly created service instance.
        Robolectric.setupService(FirebaseNotificationService::class.java).onMessageReceived(RemoteMessage(bundle))
    }

    /**
     * Reads the body text that notification builders store under android.text, for the i-th entry
     * in posted's current order.
     */
    private fun text(i: Int) = posted[i].extras.getCharSequence("android.text").toString()

    @Test fun incidentPushesPostANotificationWithTheReloadedIncidentAndReachInAppListeners() {
        s.start()
        // Only i1 is served with resolution fields added to its incident JSON; i2 and i3 are built
        // by incident() with nothing extra.
        s.on("GET /v1/residence/r1/incident/i1", s.json("""{"incident":${incident("i1", ""","resolutionTime":1500000500,"resolutionMessage":"Found it"""")}}"""))
        s.on("GET /v1/residence/r1/incident/i2", s.json("""{"incident":${incident("i2")}}"""))
        s.on("GET /v1/residence/r1/incident/i3", s.json("""{"incident":${incident("i3")}}"""))
        // appComponent is a private field of App, read by reflection to reach the same push
        // subject the service publishes to.
        val appComponent = s.app.javaClass.getDeclaredField("appComponent").apply { isAccessible = true }.get(s.app)
        // test() subscribes before any push is sent, so the observer records every PushEvent
        // emitted from here on, in the order emitted.
        val events = appComponent.provided<Subject<PushEvent>>("providePushSubjectProvider").test()

        push("category" to "incidentResolvedCategory", "incidentId" to "i1", "residenceId" to "r1")
        // Waiting after each push keeps the pushes one at a time, which lets the assertion below
        // expect the events in push order.
        waitUntil { posted.size == 1 }
        push("category" to "infoRequestCategory", "incidentId" to "i2", "residenceId" to "r1")
        waitUntil { posted.size == 2 }
        // no whitelisted cameras: the video request is shown as the incident's message
        push("category" to "videoRequestCategory", "incidentId" to "i3", "residenceId" to "r1")
        waitUntil { posted.size == 3 }

        assertEquals(listOf(PushEvent.IncidentResolved("i1"), PushEvent.InfoRequest("i2"), PushEvent.VideoRequest("i3")),
            events.values())
        val texts = (0 until 3).map(::text)
        // Exactly two of the three texts must carry the incident's message: those for the info
        // request on i2 and the video request on i3.
        assertEquals(texts.toString(), 2, texts.count { it.contains("Someone at the door") })
        assertTrue(texts.toString(), "An incident was resolved" in texts)
    }

    /** The Front Door camera whitelisted, then a video request on [id] pushed. */
    private fun requestVideo(id: String) {
        // A camera of the session's own residence with id c1; publishing it as HasCameras makes it
        // the whitelisted set the video-request notification works from.
        val front = BranetraCamera(s.userResidence, 1, "Front Door", "m1", "c1", false, emptyList(), true)
        // The bus is taken from the residence component's provider so it is the same instance the
        // notification code listens to.
        s.residence.provided<CamerasStatusInvalidationBus>("provideCamerasStatusInvalidationBusProvider")
            .onCamerasStatusChanged(CamerasStatus.HasCameras(listOf(front)))
        // Each incident id gets its own stubbed reload, with a videoTimeRange, before the push
        // that triggers the reload.
        s.on("GET /v1/residence/r1/incident/$id", s.json("""{"incident":${incident(id,
            ""","videoTimeRange":{"startTime":1500000000,"endTime":1500000600}""")}}"""))
        push("category" to "videoRequestCategory", "incidentId" to id, "residenceId" to "r1")
    }

    /** A notification's intent delivered to its receiver, as the platform does on a tap or swipe. */
    private fun fire(intent: PendingIntent) = VideoRequestNotification.Receiver().onReceive(s.app, shadowOf(intent).savedIntent)

    /**
     * single() fails the test unless the notification has exactly one action titled Approve.
     */
    private fun approve(n: Notification) = fire(n.actions.single { it.title == "Approve" }.actionIntent)

    /**
     * Every POST the session recorded to this incident's videoResponse endpoint; an empty list
     * means no approval reached the backend.
     */
    private fun grants(id: String) = s.calls("POST /v1/residence/r1/incident/$id/videoResponse")

    @Test fun approvingAVideoRequestFromItsNotificationSharesTheWhitelistedCameras() {
        s.start()
        requestVideo("i5")
        waitUntil { posted.size == 1 }

        approve(posted[0])
        // Approval sends its request asynchronously, so the test polls for the recorded call
        // instead of checking at once.
        waitUntil { grants("i5").isNotEmpty() }
        // single() also asserts that one approval sent exactly one request, and its body must name
        // the whitelisted camera c1.
        val body = grants("i5").single().body.readUtf8()
        assertTrue(body, body.contains("c1"))
    }

    @Test fun eachVideoRequestNotificationApprovesItsOwnIncidentAfterAnEarlierOneWasDismissed() {
        s.start()
        requestVideo("i5")
        waitUntil { posted.size == 1 }
        // Firing the delete intent is what a swipe-away does; posted becoming empty shows the
        // receiver cancelled the notification.
        fire(posted[0].deleteIntent)
        waitUntil { posted.isEmpty() }
        requestVideo("i6")
        requestVideo("i7")
        // Only i6 and i7 are posted, since i5 was dismissed.
        waitUntil { posted.size == 2 }

        // Both approvals must grant i6 and i7 once each and never i5, so each notification's
        // action has to carry its own incident id rather than one left over from the dismissed
        // request.
        posted.forEach(::approve)
        // Waits for two grants in total first; the per-id counts then show that neither grant went
        // to i5.
        waitUntil { listOf("i5", "i6", "i7").sumOf { grants(it).size } == 2 }
        assertEquals(listOf(0, 1, 1), listOf("i5", "i6", "i7").map { grants(it).size })
    }

    @Test fun anActionDeliveredBeforeAResidenceIsSelectedSelectsItAndIsHandled() {
        s.start()
        requestVideo("i5")
        waitUntil { posted.size == 1 }
        // as after the process ended: the sign-in cookie is kept, no user or residence is loaded
        listOf("userComponent", "residenceComponent").forEach {
            // Nulls App's private userComponent and residenceComponent by reflection, so the
            // receiver has to rebuild them before it can send the approval.
            App::class.java.getDeclaredField(it).apply { isAccessible = true }.set(s.app, null)
        }

        approve(posted[0])
        waitUntil { grants("i5").isNotEmpty() }
        // After handling the action, the rebuilt residence component must have RESIDENCE_ID as its
        // current residence.
        assertEquals(RESIDENCE_ID, s.app.currentResidenceComponent()!!.residenceManager().currentResidenceId)
    }

    @Test fun aPushOfAnUnknownCategoryPostsNothing() {
        s.start()
        push("category" to "somethingNew", "incidentId" to "i1", "residenceId" to "r1")
        // The condition already holds, so no event is awaited before the asserts check that
        // neither a notification nor an incident reload happened.
        waitUntil { true }
        assertEquals(0, posted.size)
        assertEquals(0, s.calls("GET /v1/residence/r1/incident/i1").size)
    }

    /**
     * The current user's own neighbor record, derived from NEIGHBOR by swapping residence r2 for
     * r1, user u2 for u1 and the neighbor's name; the introduction below is received by it.
     */
    private val me = NEIGHBOR.replace("\"r2\"", "\"r1\"").replace("\"u2\"", "\"u1\"").replace("Bob", "Ann")
    /**
     * Reads the title extra of the i-th entry in posted's current order.
     */
    private fun title(i: Int) = posted[i].extras.getCharSequence("android.title").toString()

    @Test fun responsePushesPostTheMessageAndTheVideoResponseOfTheReloadedIncident() {
        s.start()
        val range = """{"startTime":1500000000,"endTime":1500000600}"""
        // One incident answers both pushes: its infoResponses hold neighbor r2, message response
        // m1 and video response v1, which the two pushes select by messageResponseId and
        // playbackResponseId.
        s.on("GET /v1/residence/r1/incident/i4", s.json("""{"incident":${incident("i4", ""","infoResponses":{
            "neighbors":{"r2":$NEIGHBOR},
            "messageResponses":[{"id":"m1","residenceId":"r2","message":"Saw a van","creationTime":1500000100}],
            "videoResponses":[{"residenceId":"r2","creationTime":1500000200,"videoResponseId":"v1","videoShares":[
              {"videoShareId":"s1","cameraName":"Porch","platformCameraId":3,"playbackAccessToken":"t","swCameraUuid":"c1",
               "timeRange":$range,"platform":"branetra"}]}]}""")}}"""))

        push("category" to "infoResponseCategory", "incidentId" to "i4", "messageResponseId" to "m1", "residenceId" to "r1")
        waitUntil { posted.size == 1 }
        push("category" to "videoResponseCategory", "incidentId" to "i4", "playbackResponseId" to "v1", "residenceId" to "r1")
        waitUntil { posted.size == 2 }

        val shown = posted.indices.map { title(it) to text(it) }
        // The message notification must show the neighbor's name as title and the message as text;
        // the video one only has to mention the neighbor in some other text.
        assertTrue(shown.toString(), ("Bob" to "Saw a van") in shown)
        assertTrue(shown.toString(), shown.any { it.second != "Saw a van" && it.second.contains("Bob") })
    }

    @Test fun viewingAVideoResponseFromItsNotificationOpensTheVideo() {
        s.start()
        s.on("GET /v1/residence/r1/incident/i5", s.json("""{"incident":${incident("i5", ""","infoResponses":{
            "neighbors":{"r2":$NEIGHBOR},
            "videoResponses":[{"residenceId":"r2","creationTime":1500000200,"videoResponseId":"v1","videoShares":[]}]}""")}}"""))
        // The video response has no videoShares, so only the View video action is exercised, not
        // any playback data.
        push("category" to "videoResponseCategory", "incidentId" to "i5", "playbackResponseId" to "v1", "residenceId" to "r1")
        waitUntil { posted.size == 1 }

        // single() fails unless there is exactly one notification with exactly one View video
        // action.
        val view = posted.single().actions.single { it.title == "View video" }.actionIntent
        VideoResponseNotification.Receiver().onReceive(s.app, shadowOf(view).savedIntent)
        // nextStartedActivity hands out and removes started intents one by one until it returns
        // null, so the sequence collects every launched activity.
        val started = generateSequence { shadowOf(s.app).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), started.any { it.endsWith(".VideoResponseCameraPreviewActivity") })
    }

    @Test fun introductionAndSharedCameraPushesPostTheirNotificationsAndWelcomingRespondsAndClears() {
        s.start()
        // The sender is the neighbor and the receiver is the current user; the same JSON answers
        // the received list and the PUT below, so the welcome can complete.
        val intro = """{"id":"n1","senderNeighbor":$NEIGHBOR,"receiverNeighbor":$me,"message":"Hi","creationTime":1500000000}"""
        // Sent is answered empty and received holds n1, so the introduction appears only among the
        // received ones.
        s.on("GET /v1/residence/r1/introductions/sent", s.json("""{"introductions":[]}"""))
        s.on("GET /v1/residence/r1/introductions/received", s.json("""{"introductions":[$intro]}"""))
        s.on("PUT /v1/residence/r1/introduction/n1", s.json("""{"introduction":$intro}"""))
        // The query forceSync=false is part of the stubbed path, so the camera reload must ask for
        // exactly that; guest camera c7 is the one the invite push names.
        s.on("GET /v1/residence/r1/cameras?forceSync=false", s.json("""{"sharedCameras":{"guestCameras":[{"ownerNeighbor":$NEIGHBOR,
            "platformCameraId":1,"swCameraUuid":"c7","monkeyId":"m7","cameraName":"Gate"}]}}"""))

        push("category" to "introductionReceivedCategory", "introductionId" to "n1", "residenceId" to "r1")
        waitUntil { posted.size == 1 }
        push("category" to "introductionResponseCategory", "introductionId" to "n1", "residenceId" to "r1")
        waitUntil { posted.size == 2 }
        push("category" to "sharedCameraInvitedCategory", "sharedCameraSwUuid" to "c7", "residenceId" to "r1")
        waitUntil { posted.size == 3 }

        // posted is not kept in posting order
        val shown = posted.indices.map { title(it) to text(it) }
        // The introduction text names the neighbor joining, one notification is titled with the
        // current user's name, and another mentions the neighbor in a different text.
        assertTrue(shown.toString(), "Bob joined your neighborhood" in shown.map { it.second })
        assertTrue(shown.toString(), shown.any { it.first == "Ann" })
        assertTrue(shown.toString(), shown.any { it.second.contains("Bob") && it.second != "Bob joined your neighborhood" })

        // the welcome action, as the notification fires it
        val welcomeNotification = posted.single { it.extras.getCharSequence("android.text").toString().contains("joined") }
        val welcome = shadowOf(welcomeNotification.actions.single().actionIntent).savedIntent
        WelcomeNotification.Receiver().onReceive(s.app, welcome)
        // The welcome clears its own notification, which leaves two of the three.
        waitUntil { posted.size == 2 }
        // The welcome must have sent exactly one PUT for n1, and its body must contain welcomed.
        val body = s.calls("PUT /v1/residence/r1/introduction/n1").single().body.readUtf8()
        assertTrue(body, body.contains("\"welcomed\""))
    }
}
