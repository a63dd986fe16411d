package com.branetra.streety

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MainActivity's tabs and the screens they open, with the data the stand-in backend was seeded with. */
@RunWith(RobolectricTestRunner::class)
class MainScreensTest {
    private lateinit var d: AppDriver

    @Before
    fun start() {
        StandIns.pointAppAt()
        d = AppDriver().launch().signIn()
    }

    private fun shows(text: String) = d.settle(8000) { d.texts().any { it.contains(text) } }.let {
        println(d.describe())
        assertTrue("'$text' not shown:\n" + d.describe(), d.texts().any { it.contains(text) })
    }

    @Test
    fun introductionListsTheNeighbour() {
        assertEquals("IntroductionActivity", d.activity!!.javaClass.simpleName)
        d.step("tap:Next")
        shows("Nico")
    }

    @Test
    fun feedShowsTheIncidentSentToUs() {
        d.step("tap:Skip")
        d.step("tap:navigation_activity")
        shows("Someone tried the car doors")
    }

    @Test
    fun sharedCamerasShowOurCamera() {
        d.step("tap:Skip")
        d.step("tap:shared_cameras")
        shows("Front Door")
    }

    @Test
    fun sharedCameraOpensCameraDetail() {
        d.step("tap:Skip")
        d.step("tap:shared_cameras")
        d.settle(5000) { d.find("Front Door") != null }
        d.step("tap:Front Door")
        println(d.history)
        assertEquals(d.describe(), "CameraDetailActivity", d.activity!!.javaClass.simpleName)
        shows("Front Door")
    }

    @Test
    fun profileTabShowsTheUser() {
        d.step("tap:Skip")
        d.step("tap:navigation_profile")
        shows("Dana")
    }
}
