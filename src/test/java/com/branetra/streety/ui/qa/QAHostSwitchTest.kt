/*
 * Opens QAHostSwitchActivity under the real App and checks the host switch through a separate
 * StreetyBaseUrlProviderSharedPrefsIml built on the same application. The Set button must store an
 * https base URL built from the typed host, and the Reset button must bring back the default. Each
 * step opens a new activity, so the stored value has to outlive the activity that wrote it.
 */
package com.branetra.streety.ui.qa

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.branetra.streety.R
import com.branetra.streety.injection.StreetyBaseUrlProviderSharedPrefsIml
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs under the real App, whose graph injects the activity's URL provider. */
@RunWith(RobolectricTestRunner::class)
class QAHostSwitchTest {

    /**
     * setup() takes the activity through create, start and resume, so its views and injected
     * provider are ready.
     */
    private fun open() = Robolectric.buildActivity(QAHostSwitchActivity::class.java).setup().get()

    private fun click(activity: Activity, button: Int) {
        activity.findViewById<Button>(button).performClick()
        // Idling the main looper runs any work the click posted before the asserts read the stored
        // URL.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The entered host becomes the base URL the API reads, until it is reset. */
    @Test fun hostOverrideIsStoredForTheApiAndCanBeReset() {
        val urls = StreetyBaseUrlProviderSharedPrefsIml(RuntimeEnvironment.getApplication())
        val activity = open()
        activity.findViewById<EditText>(R.id.host_base).setText("qa.example:8443")
        click(activity, R.id.set_override_button)
        assertEquals("https://qa.example:8443/", urls.provideBaseUrl())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(true, activity.isFinishing)

        val again = open()
        // A host typed with a trailing slash still yields a single slash, not two.
        again.findViewById<EditText>(R.id.host_base).setText("qa.example/")
        click(again, R.id.set_override_button)
        assertEquals("https://qa.example/", urls.provideBaseUrl())

        click(open(), R.id.reset_override_button)
        assertEquals(urls.defaultBaseUrl(), urls.provideBaseUrl())
    }
}
