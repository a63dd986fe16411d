/*
 * Drives the signed-in main screen into its camera screens and checks what they show against the
 * data the backend was seeded with. Each test first calls mainScreen: it points the app at
 * StandIns, launches, signs in, taps Skip and opens a tab. tapInRow then finds a view by id inside
 * the list row that names an item and clicks it. Finally opens asserts the resulting activity and
 * its texts. All of it acts through the one AppDriver held by the test instance.
 */
package com.branetra.streety

import android.os.Environment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.branetra.streety.jobs.SchedulerBaseShadow
import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClip
import com.branetra.streety.ui.UtcZone
import com.branetra.streety.ui.videopreview.ClipViewActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The camera screens opened from the main screen's tabs, with what the stand-in backend was seeded with. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SchedulerBaseShadow::class])
class CameraScreensTest {
    @get:Rule val utc = UtcZone()
    private val d = AppDriver()

    /**
     * Signs in as StandIns.USER by default. The step strings mix visible texts, such as Skip, with
     * view id names, such as shared_cameras.
     */
    private fun mainScreen(email: String = StandIns.USER, password: String = StandIns.PASSWORD, tab: String) {
        StandIns.pointAppAt()
        d.launch().signIn(email, password)
        d.step("tap:Skip")
        d.step("tap:$tab")
    }

    /** Scrolls the lists until a view named [id] shows in a list row holding [text], then taps it (or its clickable holder). */
    private fun tapInRow(text: String, id: String) {
        // Climbs parents until the view's parent is a RecyclerView, which makes it the list row.
        // With no RecyclerView above, it stops at the topmost View, so the text search then covers
        // the whole window.
        fun row(v: View): View = if (v.parent is RecyclerView || v.parent !is View) v else row(v.parent as View)
        fun target() = d.views().firstOrNull { v ->
            d.idName(v) == id && d.views(row(v)).any { it is TextView && it.text.contains(text) }
        }
        // On each pass every RecyclerView is scrolled by 300 px. The any lambda returns false, so
        // no list stops the others from scrolling, and the condition turns true only when target()
        // finds the view. Off-screen rows are not laid out, hence the scrolling.
        d.settle(8000) { target() != null || d.views().filterIsInstance<RecyclerView>().any { it.scrollBy(0, 300); false } }
        var v: View = target() ?: error("no '$id' in a row showing '$text':\n" + d.describe())
        // The matched image or label may not be clickable itself, so the loop climbs to the first
        // clickable ancestor, the one that handles the tap.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        d.settle()
    }

    /**
     * Compares the activity's simple class name, e.g. CameraDetailActivity, and needs each text as
     * a substring of some shown text. settle gets the combined condition first, and the asserts
     * repeat it so a failure prints describe().
     */
    private fun opens(activity: String, vararg texts: String) {
        d.settle(8000) { d.activity?.javaClass?.simpleName == activity && texts.all { t -> d.texts().any { it.contains(t) } } }
        println(d.describe())
        assertEquals(d.describe(), activity, d.activity?.javaClass?.simpleName)
        texts.forEach { t -> assertTrue("'$t' not shown:\n" + d.describe(), d.texts().any { it.contains(t) }) }
    }

    @Test
    fun ourCamerasThumbnailOpensItsDetail() {
        mainScreen(tab = "shared_cameras")
        tapInRow("Front Door", "video_preview_image")
        opens("CameraDetailActivity", "Front Door", "Motion")
        d.step("tap:clip_text") // the newest of the DVR's motion-event clips
        d.step("tap:OK") // download on mobile data
        // The clip screen's resource is a CameraClip, and its clipId names the downloaded file in
        // the app's external Movies folder.
        val clip = (d.activity as ClipViewActivity).resource as CameraClip
        val file = File(d.app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "${clip.clipId}.mp4")
        // The download counts as done once the file has content. Its body must then start with the
        // prefix served for camera 17.
        d.settle(8000) { file.length() > 0 }
        assertTrue(file.readText(), file.readText().startsWith("standin clip camera=17 "))
    }

    @Test
    fun theVideoRequestsPreviewOpensTheApprovalOfOurCamera() {
        mainScreen(tab = "navigation_activity")
        // In the activity feed, the row showing "1 shared" carries the preview button of the video
        // request.
        tapInRow("1 shared", "preview_button")
        opens("CameraApprovalActivity", "Nico is requesting video", "Front Door")
    }

    @Test
    fun theRequesterOpensTheVideoResponseOfItsNeighbour() {
        // Signs in as the neighbour instead, so his feed shows the response Dana sent to his
        // request.
        mainScreen(StandIns.NEIGHBOR, "neighbor1234", "navigation_activity")
        tapInRow("Dana", "provider_name")
        opens("VideoResponseCameraPreviewActivity", "Dana shared video", "Front Door")
        d.step("tap:video_preview_image")
        opens("CameraDetailActivity", "Motion") // the DVR's motion-event clip inside the shared range
    }

    @Test
    fun theIncidentsAvatarStackListsItsNeighbours() {
        mainScreen(tab = "navigation_activity")
        // The avatar stack in the incident row naming Nico opens the list of users, which must
        // include Dana.
        tapInRow("Nico", "avatar_stack")
        opens("UserListActivity", "Dana")
    }
}
