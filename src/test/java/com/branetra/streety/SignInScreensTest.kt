package com.branetra.streety

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/** The launcher path against the stand-ins: RootActivity without a session, signing in, a refused password, Google. */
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

    @Test
    fun googleSignInResultForANewEmailSignsIn() {
        d.step("tap:Sign in with Google")
        val root = shadowOf(d.activity!!)
        // Google's sign-in Activity hands back the account with an id token (a JWT whose payload names the e-mail).
        val jwt = listOf("""{"alg":"none"}""", """{"email":"new.google@example.com"}""")
            .joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
        val account = GoogleSignInAccount::class.java.declaredConstructors.single { it.parameterCount == 12 }
            .apply { isAccessible = true }
            .newInstance(3, "g-1", jwt, "new.google@example.com", null, null, null, 0L, "g-1", listOf<Any>(), null, null)
        root.receiveResult(root.nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account as GoogleSignInAccount).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        d.settle(15000) { d.activity?.javaClass?.simpleName == "ResidenceCreationActivity" }
        assertTrue(d.describe(), "ResidenceCreationActivity" in d.history)
    }
}
