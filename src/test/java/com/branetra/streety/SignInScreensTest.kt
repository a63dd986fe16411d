/*
 * Starts the app at RootActivity with no session in each test and checks where each sign-in route
 * leads. d.history is compared with lists of activity simple names. Google sign-in is simulated by
 * answering the activity RootActivity started for result, either with StandIns.googleSignInResult
 * or with a cancel. The last test then links a Branetra identity to a Google-only user from
 * account settings.
 */
package com.branetra.streety

import android.app.Activity
import android.view.View
import com.branetra.streety.jobs.SchedulerBaseShadow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The launcher path against the stand-ins: RootActivity without a session, signing in, a refused password, Google (then linking Branetra). */
@RunWith(RobolectricTestRunner::class)
class SignInScreensTest {
    private lateinit var d: AppDriver

    @Before
    fun start() {
        StandIns.pointAppAt()
        d = AppDriver().launch()
    }

    @Test
    fun rootWithoutSessionShowsSignInOptions() {
        assertEquals("RootActivity", d.activity!!.javaClass.simpleName)
        assertTrue(d.describe(), "SignInOptionsFragment" in d.fragments())
        assertTrue(d.texts().contains("Sign in with Branetra"))
    }

    @Test
    fun signingInWithTheStandInUserReachesMainActivity() {
        d.signIn()
        println(d.describe())
        assertTrue(d.history.toString(), "MainActivity" in d.history)
    }

    @Test
    fun wrongPasswordStaysOnSignInWithTheError() {
        // A refused password must leave RootActivity as the only entry in history. The error
        // string may appear among the texts or elsewhere in describe().
        d.signIn(password = "wrong")
        println(d.describe())
        assertEquals(listOf("RootActivity"), d.history)
        assertTrue(d.describe(), d.texts().any { it.contains(d.app.getString(R.string.bad_credentials)) } ||
            d.describe().contains(d.app.getString(R.string.bad_credentials)))
    }

    @Test
    fun googleSignInResultForANewEmailSignsIn() {
        d.step("tap:Sign in with Google")
        val root = shadowOf(d.activity!!)
        // A Google email the backend does not know yet signs in as a new user, who has no
        // residence and lands on residence creation.
        root.receiveResult(root.nextStartedActivityForResult.intent, Activity.RESULT_OK, StandIns.googleSignInResult("new.google@example.com"))
        d.settle(15000) { d.activity?.javaClass?.simpleName == "ResidenceCreationActivity" }
        assertTrue(d.describe(), "ResidenceCreationActivity" in d.history)
    }

    @Test
    fun googleSignInLeftWithoutAResultStaysOnSignIn() {
        d.step("tap:Sign in with Google")
        val root = shadowOf(d.activity!!)
        // A cancel with no data changes nothing, and the sign-in options stay shown.
        root.receiveResult(root.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        d.settle()
        assertEquals(listOf("RootActivity"), d.history)
        assertTrue(d.describe(), "SignInOptionsFragment" in d.fragments())
    }

    @Test
    @Config(shadows = [SchedulerBaseShadow::class], qualifiers = "w360dp-h1400dp")
    fun googleOnlyUserLinksBranetraFromAccountSettings() {
        // Seeds a Google-only user who already has a residence, so this sign-in goes on to the
        // main screen.
        StandIns.googleUserWithResidence("google.only@example.com")
        d.step("tap:Sign in with Google")
        val root = shadowOf(d.activity!!)
        root.receiveResult(root.nextStartedActivityForResult.intent, Activity.RESULT_OK, StandIns.googleSignInResult("google.only@example.com"))
        d.settle(15000) { d.find("Skip") != null }
        d.step("tap:Skip")
        d.step("tap:navigation_profile")
        d.settle(8000) { d.find("profile_settings") != null }
        d.step("tap:profile_settings")
        d.settle(8000) { d.find("Branetra") != null }
        (d.find("Branetra")!!.parent.parent as View).findViewById<View>(R.id.identity_button).performClick()
        d.settle(8000) { "SignInFragment" in d.fragments() }
        assertEquals(d.describe(), "ConfigureBranetraActivity", d.activity!!.javaClass.simpleName)
        d.step("type:email=${StandIns.NEIGHBOR}")
        d.step("type:password=neighbor1234")
        d.step("tap:sign_in")
        // The neighbour's credentials link the identity. "No systems found." follows because that
        // account has no security system.
        d.settle(8000) { d.find("No systems found.") != null } // linked; the account has no security system
        val configure = d.activity!!
        d.step("back")
        // Back finishes the configure screen. Its result code is handed to the screen below it
        // with no data.
        shadowOf(d.stack[d.stack.indexOf(configure) - 1]).receiveResult(configure.intent, shadowOf(configure).resultCode, null)
        d.settle(8000) { d.find(StandIns.NEIGHBOR) != null }
        // Settings must now list the neighbour's email as a linked identity and no longer show the
        // Branetra row.
        assertTrue(d.describe(), d.find(StandIns.NEIGHBOR) != null && d.find("Branetra") == null)
    }
}
