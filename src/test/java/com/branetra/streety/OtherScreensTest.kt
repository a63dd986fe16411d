/*
 * Starts screens straight from their intent() factories through AppDriver.start, not by
 * navigating. It then checks that the top of the driver's stack is the intent's target class.
 * Tests that need the backend sign in first. The DVR test also calls StandIns.connectDvr and then
 * inspects the HTTPS request lines that the DVR server recorded.
 */
package com.branetra.streety

import android.content.Intent
import com.branetra.streety.attribution.OssActivity
import com.branetra.streety.ui.playback.platform.activity.DvrActivity
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivity
import com.branetra.streety.ui.qa.QAHostSwitchActivity
import com.branetra.streety.ui.videopreview.ClipViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar

/** Screens opened through their own intent() factories: QA host switch, attributions, whitelist, clip view, DVR playback. */
@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {
    private val d = AppDriver()

    /**
     * A null text skips both the wait and the text check. The class check compares the intent
     * component's full class name with the last activity in d.stack.
     */
    private fun open(intent: Intent, text: String?) {
        d.start(intent)
        if (text != null) d.settle(8000) { d.texts().any { it.contains(text) } }
        println(d.describe())
        assertEquals(d.describe(), intent.component!!.className, d.stack.last().javaClass.name)
        if (text != null) assertTrue("'$text' not shown:\n" + d.describe(), d.texts().any { it.contains(text) })
    }

    private fun signedIn() {
        StandIns.pointAppAt()
        d.launch().signIn()
    }

    @Test
    fun qaHostSwitchWritesTheBackendSetting() {
        open(QAHostSwitchActivity.intent(d.app), "Set host override")
        d.step("type:host_base=qa.example.com")
        d.step("tap:Set host override")
        val prefs = d.app.getSharedPreferences(d.app.packageName + ".InstallationTracking", android.content.Context.MODE_PRIVATE)
        assertEquals("https://qa.example.com/", prefs.getString("StreetyBaseUrl", null))
    }

    @Test
    fun attributionsListTheLibraries() {
        open(OssActivity.intent(d.app), null)
        assertTrue(d.describe(), d.texts().isNotEmpty())
    }

    @Test
    fun whitelistSetupListsOurCamera() {
        signedIn()
        open(WhitelistSetupActivity.intent(d.app), "Front Door")
    }

    @Test
    fun clipViewOpensAStandInClip() {
        signedIn()
        // Only checks that ClipViewActivity opens for this backend media URL; no text is required.
        open(ClipViewActivity.intent(d.app, StandIns.servers.backendUrl() + "v1/media/none"), null)
    }

    @Test
    fun dvrPlaybackOpensForOurCamera() {
        StandIns.connectDvr()
        signedIn()
        val dvr = StandIns.servers.dvr
        // The hardware id comes from a system property, with standin-dvr-1 as the default. Camera
        // 17 is chosen, and the start time lies one hour back (3 600 000 ms); the other argument
        // is null.
        open(DvrActivity.intent(d.app, System.getProperty("standin.dvr.hardwareId", "standin-dvr-1"), null, 17,
            System.currentTimeMillis() - 3600_000), null)
        // Playback counts as started once the DVR has seen any camstreams request. The assert then
        // pins that request to camera 17's Video-17 path.
        d.settle(8000) { dvr.httpsRequests.any { it.contains("/camstreams/") } }
        assertTrue("no stream request over TLS: ${dvr.httpsRequests}", dvr.httpsRequests.any { it.contains("/camstreams/Video-17/") })
        assertTrue(d.describe(), d.texts().none { it.contains("Video playback failed") })
        // the owner's clip is made on the DVR
        d.step("tap:download_video_button")
        d.step("tap:Create Clip")
        // The clip's success is read from the latest toast. The DVR must also have received a POST
        // whose request line mentions clips.
        d.settle(8000) { ShadowToast.getTextOfLatestToast() == "Clip created." }
        assertEquals(d.describe(), "Clip created.", ShadowToast.getTextOfLatestToast())
        assertTrue(dvr.httpsRequests.toString(), dvr.httpsRequests.any { it.startsWith("POST") && it.contains("clips") })
        // the toolbar's camera picker switches to the DVR's other camera
        d.activity!!.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.playback_select_camera, 0)
        d.settle()
        val cameras = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // single fails if Driveway is missing or listed twice. Its position is then clicked like a
        // row tap.
        val driveway = (0 until cameras.adapter.count).single { cameras.adapter.getItem(it).toString() == "Driveway" }
        cameras.performItemClick(null, driveway, cameras.getItemIdAtPosition(driveway))
        // The switch is confirmed both by a Video-18 stream request and by the toolbar title.
        d.settle(8000) { dvr.httpsRequests.any { it.contains("/camstreams/Video-18/") } }
        assertEquals("Driveway", d.activity!!.findViewById<Toolbar>(R.id.toolbar).title)
        assertTrue(dvr.httpsRequests.toString(), dvr.httpsRequests.any { it.contains("/camstreams/Video-18/") })
    }
}
