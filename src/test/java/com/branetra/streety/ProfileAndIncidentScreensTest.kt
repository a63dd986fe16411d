/*
 * Covers the neighbourhood list, profile, account settings, image editing and incident screens
 * after sign-in, with Skip already tapped. Screens are reached through AppDriver steps. When an
 * activity result comes from outside the app, the test passes it in with Robolectric's
 * receiveResult; results between the app's own screens go through handBack. Outcomes are checked
 * on screen and through backend(), which reads the backend's HTTP API with a fresh sign-in cookie.
 * Incidents are sent by jobs, so tests wait until no jobs are pending before reading the backend.
 */
package com.branetra.streety

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.Button
import android.app.job.JobScheduler
import android.support.v7.widget.Toolbar
import com.branetra.streety.jobs.SchedulerBaseShadow
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity
import com.branetra.streety.ui.profile.view.activity.EditProfileImageActivity
import com.branetra.streety.ui.login.platform.ConfigureBranetraActivity
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.shadows.ShadowToast
import com.branetra.streety.ui.mediaupload.ImageViewActivity
import com.theartofdev.edmodo.cropper.CropImageView
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The neighbourhood, profile and incident screens, opened as a person opens them, with the stand-in backend's data. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SchedulerBaseShadow::class])
class ProfileAndIncidentScreensTest {
    private lateinit var d: AppDriver

    @Before
    fun start() {
        System.setProperty("standin.backend.splat", "true") // the backend lists the security account's systems
        StandIns.pointAppAt()
        d = AppDriver().launch().signIn()
        d.step("tap:Skip")
    }

    /**
     * The assert repeats settle's condition, so a failure includes the printed describe().
     */
    private fun shows(text: String) {
        d.settle(8000) { d.texts().any { it.contains(text) } }
        println(d.describe())
        assertTrue("'$text' not shown:\n" + d.describe(), d.texts().any { it.contains(text) })
    }

    /**
     * Waits up to 5000 for the current activity's simple class name to match, then asserts it.
     */
    private fun on(screen: String) {
        d.settle(5000) { d.activity?.javaClass?.simpleName == screen }
        assertEquals(d.describe(), screen, d.activity!!.javaClass.simpleName)
    }

    /** Hands the result of [done] (just finished) back to the screen that started it, as the platform does. */
    private fun handBack(done: Activity) {
        // The caller is taken to be the entry just below done in d.stack. The caller receives
        // done's own intent, its result code and its result intent.
        val caller = d.stack[d.stack.indexOf(done) - 1]
        shadowOf(caller).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        d.settle()
    }

    /** What the stand-in backend answers [email] for [path] (its own HTTP API, signed in as the app signs in). */
    private fun backend(path: String, email: String = StandIns.USER, password: String = StandIns.PASSWORD): String {
        // Each call signs in afresh and sends the session as a Cookie header. The body comes back
        // as plain text, and an error status makes inputStream throw.
        val c = URL(StandIns.servers.backendUrl() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Cookie", StandIns.signIn(StandIns.servers, email, password))
        return c.inputStream.bufferedReader().readText()
    }

    /** The incident form addressed to Nico, as his profile's "Request video" opens it, with [text] typed. */
    private fun formToNico(text: String) = Robolectric.buildActivity(CreateIncidentActivity::class.java,
        CreateIncidentActivity.intent(d.app, setOf(StandIns.seeded["neighborResidence"]!!))).setup().also {
        d.stack.add(it.get())
        d.step("type:message_text_view=$text")
    }

    /** Picks a category and sends the form; once the job has run, Nico's incident reading [text] as the backend holds it. */
    private fun sendToNico(text: String): JSONObject {
        // A category must be picked before sending. The send action is invoked through the toolbar
        // menu.
        d.step("tap:type_frame_layout")
        d.step("tap:Theft or missing item")
        d.activity!!.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.create_incident_form_send, 0)
        // Done once the form is no longer on top and the job queue is empty, which means the
        // incident job has run.
        d.settle(8000) { d.activity !is CreateIncidentActivity && d.app.getSystemService(JobScheduler::class.java).allPendingJobs.isEmpty() }
        // Reads Nico's residence incidents signed in as Nico and returns the first one whose body
        // equals text exactly; first throws if none matches.
        val incidents = JSONObject(backend("v1/residence/${StandIns.seeded["neighborResidence"]}/incidents", StandIns.NEIGHBOR, "neighbor1234"))
            .getJSONArray("incidents")
        return (0 until incidents.length()).map { incidents.getJSONObject(it) }.first { it.getString("body") == text }
    }

    private fun openProfileTab() {
        d.step("tap:navigation_profile")
        shows("Dana")
    }

    @Test
    fun neighbourhoodListShowsTheNeighbour() {
        d.step("tap:List")
        shows("Nico")
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp") // a tall phone: the settings row is the profile's last but two
    fun accountSettingsListTheLinkedAccount() {
        openProfileTab()
        d.step("tap:profile_settings")
        on("AccountSettingsActivity")
        shows("Linked accounts")
        shows(StandIns.USER)
        // All three identity kinds must be listed: Google, Facebook, and phone or email.
        listOf("Google", "Facebook", "Phone or email").forEach(::shows)
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    fun googleAccountOfAnotherEmailIsLinkedFromAccountSettings() {
        openProfileTab()
        d.step("tap:profile_settings")
        on("AccountSettingsActivity")
        shows("Google")
        // The identity button sits in the row two parents above the Google label.
        val google = (d.find("Google")!!.parent.parent as View).findViewById<Button>(R.id.identity_button)
        google.performClick()
        d.settle()
        // Google's sign-in Activity hands back the account, as it does to the host
        val settings = shadowOf(d.activity!!)
        // Answers the activity that settings started for result with a Google account under a
        // different email than the user's.
        settings.receiveResult(settings.nextStartedActivityForResult.intent, Activity.RESULT_OK, StandIns.googleSignInResult("dana.google@example.com"))
        // Linking has worked when the button shows the forget string. The backend user must then
        // list a google identity with that email.
        d.settle(8000) { google.text.toString() == d.app.getString(R.string.forget) }
        assertEquals(d.describe(), d.app.getString(R.string.forget), google.text.toString()) // connected: the item offers to forget it
        assertTrue(backend("v1/user"), backend("v1/user").contains("""{"type":"google","email":"dana.google@example.com"}"""))
    }

    @Test
    fun editLocationOpensOnTheResidence() {
        openProfileTab()
        d.step("tap:edit_button")
        on("EditLocationActivity")
        // The residence editor shows the pin-placement fragment together with the text DD.
        assertTrue(d.describe(), "PinPlacementFragment" in d.fragments())
        shows("DD")
    }

    @Test
    fun profileImageEditorHandsTheGalleryPickToCropping() {
        openProfileTab()
        d.step("tap:profile_avatar_coin")
        on("EditProfileImageActivity")
        shows("DD")
        // the phone has a gallery app, holding one photo
        val gallery = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        // Registers an activity for the gallery intent so the app has something to start. The
        // photo URI serves an 8×8 black JPEG made in memory.
        shadowOf(d.app.packageManager).addResolveInfoForIntent(gallery, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Gallery" }
        })
        val photo = Uri.parse("content://gallery/photo.jpg")
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        shadowOf(d.app.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(jpeg) }

        d.step("tap:Choose from gallery")
        on("ImageLoadingActivity")
        // ImageLoadingActivity receives the gallery's result directly. The crop view must then
        // hold exactly the photo URI.
        shadowOf(d.activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(photo))
        d.settle()
        assertEquals(photo, d.activity!!.findViewById<CropImageView>(R.id.crop_image_view).imageUri)
        val cropping = d.activity!!
        d.step("tap:done_button")
        // done_button finishes the cropper with RESULT_OK, and handBack passes that result to
        // EditProfileImageActivity below it.
        d.settle(5000) { cropping.isFinishing }
        assertEquals(d.describe(), Activity.RESULT_OK, shadowOf(cropping).resultCode)
        handBack(cropping)
        on("EditProfileImageActivity")
        d.step("tap:next_button") // now reads Done
        // Once the editor is finishing, the backend user must carry an avatarUrl that starts with
        // http.
        d.settle(8000) { d.stack.last { it is EditProfileImageActivity }.isFinishing }
        assertTrue(backend("v1/user"), backend("v1/user").contains("\"avatarUrl\":\"http"))
    }

    @Test
    fun imageViewShowsTheCameraThumbnail() {
        // This is the thumbnail URL of the seeded own camera at the seeded residence. The screen
        // saves the image as thumbnail.png in the external Pictures folder.
        val url = StandIns.servers.backendUrl() + "v1/residence/${StandIns.seeded["residence"]}/camera/${StandIns.seeded["ownCamera"]}/thumbnail"
        d.start(ImageViewActivity.intent(d.app, url))
        val saved = File(d.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "thumbnail.png")
        // Loading is over when the progress bar is GONE, and the saved file must then be
        // non-empty.
        d.settle(8000) { d.activity!!.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        assertEquals(d.describe(), View.GONE, d.activity!!.findViewById<View>(R.id.progress_bar).visibility)
        assertTrue(saved.length() > 0)
    }

    @Test
    fun introducedNeighbourIsSelectableAndReceivesTheIncident() {
        // the selection lists only neighbours one has introduced oneself to (visible = sentInteraction)
        d.step("tap:List")
        d.step("tap:Nico")
        on("ProfileActivity")
        d.step("tap:Introduce yourself")
        d.step("type:comment_box=Hi, Dana from number 1")
        d.step("tap:send_button")
        // Waits until the backend's list of sent introductions holds the message, so Nico becomes
        // selectable.
        d.settle(5000) { backend("v1/residence/${StandIns.seeded["residence"]}/introductions/sent").contains("Dana from number 1") }
        d.step("back")
        d.step("tap:navigation_activity")
        // The fab on the activity tab opens the incident form.
        d.step("tap:fab")
        on("CreateIncidentActivity")
        d.step("type:message_text_view=Prowler at the back gate")
        d.step("tap:type_frame_layout")
        d.step("tap:Theft or missing item")
        shows("Theft or missing item")
        d.step("tap:select_neighbors_frame_layout")
        on("NeighborSelectionActivity")
        d.step("tap:Nico")
        shows("1 selected")
        // The selection screen is kept before going back so that its result can be handed to the
        // form.
        val selection = d.activity!!
        d.step("back")
        handBack(selection)
        shows("1 selected")
        d.activity!!.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.create_incident_form_send, 0)
        d.settle(5000) { d.activity !is CreateIncidentActivity }

        // the form hands the incident to a job; the host runs it
        d.settle(8000) { d.app.getSystemService(JobScheduler::class.java).allPendingJobs.isEmpty() }
        val nicos = backend("v1/residence/${StandIns.seeded["neighborResidence"]}/incidents", StandIns.NEIGHBOR, "neighbor1234")
        assertTrue(nicos, nicos.contains("Prowler at the back gate"))
    }

    @Test
    fun incidentForANeighbourStartsAddressedToThem() {
        // from the neighbour's profile: its menu's "Request video"
        d.step("tap:List")
        d.step("tap:Nico")
        // The menu: step picks the profile's options item by its title.
        d.step("menu:Request video")
        on("CreateIncidentActivity")
        shows("1 selected")
    }

    @Test
    fun incidentSentWithTheVideoSwitchOffAsksForNoVideo() {
        formToNico("Prowler, no video needed")
        // The time-range picker being present shows that the form starts out asking for video.
        // Switching that off must leave videoTimeRange out of the sent incident.
        assertTrue(d.describe(), d.find("video_time_range_picker") != null) // the form opens asking for video
        d.step("tap:request_video_switch")
        val sent = sendToNico("Prowler, no video needed")
        assertFalse(sent.toString(), sent.has("videoTimeRange"))
    }

    @Test
    fun incidentFormKeepsItsNeighboursWhenTurned() {
        val form = formToNico("Prowler, phone turned")
        // Swaps in the recreated form, as a rotation would, in the same stack slot. The neighbour
        // selection must survive, and the incident must still ask for video.
        d.stack[d.stack.lastIndex] = form.recreate().get()
        shows("1 selected")
        assertTrue(sendToNico("Prowler, phone turned").has("videoTimeRange"))
    }

    @Test
    fun systemChosenFromTheSecurityAccountIsLinkedToTheResidence() {
        // the demo user already has a Branetra identity, so account settings offer no Set up for it: started as its callers start it
        d.start(ConfigureBranetraActivity.intent(d.app))
        // The system list is ready once the selection fragment shows the seeded system's address
        // row.
        d.settle(8000) { "BranetraSystemSelectFragment" in d.fragments() && d.find("1 Stand-in Way") != null }
        d.step("tap:1 Stand-in Way")
        d.settle(8000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(d.describe(), "Branetra System Added Successfully", ShadowToast.getTextOfLatestToast())
        // The success toast appears, and the backend user then carries panelId 1001.
        assertTrue(backend("v1/user"), backend("v1/user").contains("\"panelId\":1001"))
    }
}
