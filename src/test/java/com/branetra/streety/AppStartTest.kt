/*
 * Checks that the Robolectric application is App and that RootActivity survives setup(). It then
 * prints, without asserting, which activity RootActivity started and which fragments it holds.
 */
package com.branetra.streety

import com.branetra.streety.ui.splash.RootActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsAndRootActivityOpens() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        // Runs the main-looper work posted during setup, so the started activity and the fragments
        // exist before they are printed.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        println("started: " + shadowOf(activity).nextStartedActivity)
        println("fragments: " + activity.supportFragmentManager.fragments)
    }
}
