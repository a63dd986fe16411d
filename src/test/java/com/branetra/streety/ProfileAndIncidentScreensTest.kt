package com.branetra.streety

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.view.View
import com.branetra.streety.jobs.SchedulerBaseShadow
import com.branetra.streety.ui.mediaupload.ImageViewActivity
import com.theartofdev.edmodo.cropper.CropImageView
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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
        StandIns.pointAppAt()
        d = AppDriver().launch().signIn()
        d.step("tap:Skip")
    }

    private fun shows(text: String) {
        d.settle(8000) { d.texts().any { it.contains(text) } }
        println(d.describe())
        assertTrue("'$text' not shown:\n" + d.describe(), d.texts().any { it.contains(text) })
    }

    private fun on(screen: String) {
        d.settle(5000) { d.activity?.javaClass?.simpleName == screen }
        assertEquals(d.describe(), screen, d.activity!!.javaClass.simpleName)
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
    fun neighbourProfileOpensFromTheList() {
        d.step("tap:List")
        shows("Nico")
        d.step("tap:Nico")
        on("ProfileActivity")
        shows("Nico")
        shows("Introduce yourself")
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp") // a tall phone: the settings row is the profile's last but two
    fun accountSettingsListTheLinkedAccount() {
        openProfileTab()
        d.step("tap:profile_settings")
        on("AccountSettingsActivity")
        shows("Linked accounts")
        shows(StandIns.USER)
    }

    @Test
    fun editLocationOpensOnTheResidence() {
        openProfileTab()
        d.step("tap:edit_button")
        on("EditLocationActivity")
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
        shadowOf(d.app.packageManager).addResolveInfoForIntent(gallery, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Gallery" }
        })
        val photo = Uri.parse("content://gallery/photo.jpg")
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        shadowOf(d.app.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(jpeg) }

        d.step("tap:Choose from gallery")
        on("ImageLoadingActivity")
        shadowOf(d.activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(photo))
        d.settle()
        assertEquals(photo, d.activity!!.findViewById<CropImageView>(R.id.crop_image_view).imageUri)
        assertTrue(d.activity!!.findViewById<View>(R.id.done_button).isEnabled)
    }

    @Test
    fun imageViewShowsTheCameraThumbnail() {
        val url = StandIns.servers.backendUrl() + "v1/residence/${StandIns.seeded["residence"]}/camera/${StandIns.seeded["ownCamera"]}/thumbnail"
        d.start(ImageViewActivity.intent(d.app, url))
        val saved = File(d.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "thumbnail.png")
        d.settle(8000) { d.activity!!.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        assertEquals(d.describe(), View.GONE, d.activity!!.findViewById<View>(R.id.progress_bar).visibility)
        assertTrue(saved.length() > 0)
    }

    @Test
    fun incidentFormFromTheFeedTakesACategoryAndOpensNeighbourSelection() {
        d.step("tap:navigation_activity")
        d.step("tap:fab")
        on("CreateIncidentActivity")
        d.step("type:message_text_view=Prowler at the back gate")
        d.step("tap:type_frame_layout")
        d.step("tap:Theft or missing item")
        shows("Theft or missing item")
        d.step("tap:select_neighbors_frame_layout")
        on("NeighborSelectionActivity")
        shows("0 selected")
    }

}
