package com.branetra.streety.ui.login.platform

import com.branetra.streety.data.LazyDelegationValidator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInFormTest {

    /** The form as SignInFragment builds it from the two fields: valid only when both are. */
    @Test fun signInIsOfferedOnlyForAnEmailAndAPassword() {
        val fragment = SignInFragment()
        // Each validator checks the raw field text, and isValid needs both to pass.
        fun form(email: String, password: String) = SignInFragment.FormData(
            LazyDelegationValidator<CharSequence>(email, fragment::isEmailValid),
            LazyDelegationValidator<CharSequence>(password, fragment::isPasswordValid)).isValid

        assertEquals(true, form("ann@example.com", "secret"))
        // Rejected: no "@", a missing domain, and an empty password.
        assertEquals(false, form("ann.example.com", "secret"))
        assertEquals(false, form("ann@", "secret"))
        assertEquals(false, form("ann@example.com", ""))
        // the QA keyword passes validation so that it reaches the host-switch shortcut
        assertEquals(true, form(SignInFragment.QA_KEYWORD, SignInFragment.QA_KEYWORD))
    }
}
