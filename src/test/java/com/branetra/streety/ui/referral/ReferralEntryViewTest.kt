/*
 * Types into ReferralEntryView's input field and reads the last value from getCodeChanges() to
 * check the cleaning the view applies.
 */
package com.branetra.streety.ui.referral

import android.widget.EditText
import com.branetra.streety.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReferralEntryViewTest {

    /** Typed codes are upper-cased, illegal characters refused, and codes cut to 16 characters. */
    @Test fun referralCodeEntryKeepsCodesLegal() {
        val view = ReferralEntryView(RuntimeEnvironment.getApplication())
        val codes = view.getCodeChanges().test()
        val input = view.findViewById<EditText>(R.id.referral_code_input_edit)
        "ab-1 c".forEach { input.text.append(it) }
        assertEquals("AB1C", codes.values().last())
        // setText with 20 letters keeps only the first 16.
        view.setText("ABCDEFGHIJKLMNOPQRST")
        assertEquals("ABCDEFGHIJKLMNOP", codes.values().last())
    }
}
