/*
 * Exercises MainActivity's tabs after a fresh sign-in in each test. The map classes are replaced
 * by shadows, so the introduction's neighbour map can be driven with a marker: step. Texts are
 * checked through shows, which waits, prints the screen description and then asserts.
 */
package com.branetra.streety

import android.app.job.JobScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.branetra.streety.jobs.SchedulerBaseShadow
import com.branetra.streety.map.GoogleMapShadow
import com.branetra.streety.map.MapViewShadow
import com.branetra.streety.map.MarkerShadow

/** MainActivity's tabs and the screens they open, with the data the stand-in backend was seeded with. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SchedulerBaseShadow::class, MapViewShadow::class, GoogleMapShadow::class, MarkerShadow::class])
class MainScreensTest {
    private lateinit var d: AppDriver

    @Before
    fun start() {
        StandIns.pointAppAt()
        d = AppDriver().launch().signIn()
    }

    /**
     * settle's result is ignored. The assert repeats the condition, so a timeout fails with
     * describe() in its message.
     */
    private fun shows(text: String) = d.settle(8000) { d.texts().any { it.contains(text) } }.let {
        println(d.describe())
        assertTrue("'$text' not shown:\n" + d.describe(), d.texts().any { it.contains(text) })
    }

    @Test
    fun introductionReachesNeighbourSelection() {
        // A fresh sign-in lands on the introduction first; the other tests leave it with Skip.
        assertEquals("IntroductionActivity", d.activity!!.javaClass.simpleName)
        d.step("tap:Next")
        d.settle(5000) { "IntroductionStageNeighborSelectionFragment" in d.fragments() }
        assertTrue(d.describe(), "IntroductionStageNeighborSelectionFragment" in d.fragments())
        shows("Select all")
        d.step("marker:40.2342,-111.659") // the neighbour's pin selects him
        shows("Deselect all")
    }

    @Test
    fun sharedCamerasShowOurCamera() {
        d.step("tap:Skip")
        d.step("tap:shared_cameras")
        shows("Front Door")
    }

    @Test
    fun profileTabShowsTheUser() {
        d.step("tap:Skip")
        d.step("tap:navigation_profile")
        shows("Dana")
    }

    @Test
    fun feedTabShowsTheNeighboursIncident() {
        d.step("tap:Skip")
        d.step("tap:navigation_activity")
        shows("Someone tried the car doors")
        reply("Saw a van")
        reply("It left at nine")
        shows("It left at nine")
        // Two replies in a row must post the first one only once, so exactly one shown text equals
        // "Saw a van".
        assertEquals(d.describe(), 1, d.texts().count { it == "Saw a van" })
    }

    /** Replies on the feed card; the host runs the response job the reply scheduled. */
    private fun reply(text: String) {
        d.step("tap:Reply")
        d.step("type:comment_box=$text")
        d.step("tap:send_button")
        // The reply is handed to a scheduled job. Waiting until JobScheduler has no pending jobs
        // makes each reply's job finish before the next step.
        d.settle(8000) { d.app.getSystemService(JobScheduler::class.java).allPendingJobs.isEmpty() }
    }
}
