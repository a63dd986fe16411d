package com.branetra.streety

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The launcher path against the stand-ins: RootActivity without a session, signing in, a refused password. */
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
        d.signIn(password = "wrong")
        println(d.describe())
        assertEquals(listOf("RootActivity"), d.history)
        assertTrue(d.describe(), d.texts().any { it.contains(d.app.getString(R.string.bad_credentials)) } ||
            d.describe().contains(d.app.getString(R.string.bad_credentials)))
    }
}
