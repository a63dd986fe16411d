/*
 * Follows a newly signed-in user who has no residence through ResidenceCreationActivity's pages:
 * referral code, name, photo and pin. The map classes are shadowed so the test can pan the map.
 * The test then reads the user back from the backend and checks the name and coordinates.
 */
package com.branetra.streety

import com.branetra.streety.jobs.SchedulerBaseShadow
import com.branetra.streety.map.GoogleMapShadow
import com.branetra.streety.map.MapViewShadow
import com.branetra.streety.map.MarkerShadow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** A user without a residence (stand-ins not seeded) goes through residence creation's pages to the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SchedulerBaseShadow::class, MapViewShadow::class, GoogleMapShadow::class, MarkerShadow::class])
class ResidenceCreationScreensTest {
    @Test
    fun pinPlacedOnTheMapCreatesTheResidence() {
        // Seeding is turned off before StandIns points the app anywhere, so the user starts
        // without a residence.
        System.setProperty("standin.seed", "false") // this class has its own JVM
        StandIns.pointAppAt()
        val d = AppDriver().launch().signIn()
        assertEquals(d.describe(), "ResidenceCreationActivity", d.activity!!.javaClass.simpleName)
        d.step("tap:next_button") // no referral code
        d.step("type:name_field=Rosa Newcomer")
        d.step("tap:next_button")
        d.step("tap:next_button") // no photo
        // Pans the map to 40.2345,-111.66. Placing the pin must store exactly that latitude and
        // longitude in the user's JSON.
        d.step("pan:40.2345,-111.66")
        d.step("tap:Place pin here")
        d.settle(8000) { d.activity!!.javaClass.simpleName == "MainActivity" }
        assertEquals(d.describe(), "MainActivity", d.activity!!.javaClass.simpleName)
        // Signs in again over HTTP to get a cookie, then reads v1/user.
        val c = URL(StandIns.servers.backendUrl() + "v1/user").openConnection() as HttpURLConnection
        c.setRequestProperty("Cookie", StandIns.signIn(StandIns.servers, StandIns.USER, StandIns.PASSWORD))
        val user = c.inputStream.bufferedReader().readText()
        assertTrue(user, user.contains("\"fullName\":\"Rosa Newcomer\"") && user.contains("\"latitude\":40.2345,\"longitude\":-111.66"))
    }
}
