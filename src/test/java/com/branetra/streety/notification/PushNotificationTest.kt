package com.branetra.streety.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.branetra.streety.StreetySession
import com.branetra.streety.StreetySession.Companion.incident
import com.branetra.streety.StreetySession.Companion.waitUntil
import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.provided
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
    private val s = StreetySession()

    @After fun stop() = s.shutdown()

    private val posted get() = shadowOf(s.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** A push as Firebase delivers it to the service the manifest declares. */
    private fun push(vararg data: Pair<String, String>) {
        val bundle = Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }
        Robolectric.setupService(FirebaseNotificationService::class.java).onMessageReceived(RemoteMessage(bundle))
    }

    private fun text(i: Int) = posted[i].extras.getCharSequence("android.text").toString()

    @Test fun incidentPushesPostANotificationWithTheReloadedIncidentAndReachInAppListeners() {
        s.start()
        s.on("GET /v1/residence/r1/incident/i1", s.json("""{"incident":${incident("i1", ""","resolutionTime":1500000500,"resolutionMessage":"Found it"""")}}"""))
        s.on("GET /v1/residence/r1/incident/i2", s.json("""{"incident":${incident("i2")}}"""))
        s.on("GET /v1/residence/r1/incident/i3", s.json("""{"incident":${incident("i3")}}"""))
        val appComponent = s.app.javaClass.getDeclaredField("appComponent").apply { isAccessible = true }.get(s.app)
        val events = appComponent.provided<Subject<PushEvent>>("providePushSubjectProvider").test()

        push("category" to "incidentResolvedCategory", "incidentId" to "i1", "residenceId" to "r1")
        waitUntil { posted.size == 1 }
        push("category" to "infoRequestCategory", "incidentId" to "i2", "residenceId" to "r1")
        waitUntil { posted.size == 2 }
        // no whitelisted cameras: the video request is shown as the incident's message
        push("category" to "videoRequestCategory", "incidentId" to "i3", "residenceId" to "r1")
        waitUntil { posted.size == 3 }

        assertEquals(listOf(PushEvent.IncidentResolved("i1"), PushEvent.InfoRequest("i2"), PushEvent.VideoRequest("i3")),
            events.values())
        val texts = (0 until 3).map(::text)
        assertEquals(texts.toString(), 2, texts.count { it.contains("Someone at the door") })
        assertTrue(texts.toString(), "An incident was resolved" in texts)
    }

    @Test fun aPushOfAnUnknownCategoryPostsNothing() {
        s.start()
        push("category" to "somethingNew", "incidentId" to "i1", "residenceId" to "r1")
        waitUntil { true }
        assertEquals(0, posted.size)
        assertEquals(0, s.calls("GET /v1/residence/r1/incident/i1").size)
    }
}
