package com.branetra.streety

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.branetra.streety.jobs.SchedulerBaseShadow
import com.branetra.streety.map.GoogleMapShadow
import com.branetra.streety.map.MapViewShadow
import com.branetra.streety.map.MarkerShadow
import org.robolectric.annotation.Config

/**
 * The program's start command (host harness, not a test of the suite): starts the stand-in servers, points the
 * settings at them, opens the launcher Activity, then runs the steps given by -Dsteps (separated by ';': tap:TEXT,
 * type:FIELD=VALUE, menu:TITLE, back, wait:MS, and the map gestures pan:LAT,LNG and marker:TITLE), printing the
 * Activity, its fragments and the visible texts after each.
 *
 *   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
 *     -Dsteps='tap:Sign in with Branetra;type:email=demo@example.com;type:password=demo1234;tap:sign_in;wait:5000'
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SchedulerBaseShadow::class, MapViewShadow::class, GoogleMapShadow::class, MarkerShadow::class])
class StartApp {
    @Test
    fun run() {
        StandIns.servers.urls().forEach { (k, v) -> println("stand-in $k: $v") }
        StandIns.pointAppAt()
        // The DVR is connected only when seeding ran, since it needs the seeded residence id.
        if ("residence" in StandIns.seeded) StandIns.connectDvr()
        val d = AppDriver().launch()
        println("== start\n" + d.describe())
        for (step in System.getProperty("steps", "").split(';').filter { it.isNotBlank() }) {
            try {
                d.step(step)
            } catch (e: Exception) {
                println("!! $step: $e")
            }
            println("== $step\n" + d.describe())
        }
    }
}
