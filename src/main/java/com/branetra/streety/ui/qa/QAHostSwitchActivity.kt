/*
 * Lets a QA user replace the app's backend base URL with a host they type, reset it to the
 * default, or cancel. The URL is applied when the set button is clicked or the keyboard sends done
 * or enter. Those two sources are merged, filtered by a frame debounce predicate, moved to the
 * main thread and paired with the latest text in the host field. The text is turned into an https
 * URL with a trailing slash and passed to the injected provider. Every path ends with setResult
 * and then finish, so the caller learns whether anything changed.
 */
package com.branetra.streety.ui.qa

import android.app.Activity
import android.os.Bundle
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.editorActionEvents
import com.jakewharton.rxbinding2.widget.textChanges
import com.branetra.streety.R
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.rx.MainThreadFrameDebouncePredicate

import dagger.android.AndroidInjection

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

import javax.inject.Inject

class QAHostSwitchActivity : RxNaviAppCompatActivity() {

    companion object {
        /**
         * Builds a plain explicit intent with no extras; the caller gets RESULT_OK or
         * RESULT_CANCELED back when this activity finishes.
         */
        fun intent(context: Context) = Intent(context, QAHostSwitchActivity::class.java)
    }

    /**
     * Set by AndroidInjection.inject in onCreate; reading it earlier throws because it is
     * lateinit.
     */
    @Inject lateinit var urlProvider: StreetyBaseUrlProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so urlProvider is ready before any view code
        // below can use it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qa_host_switch)

        // react to button click or keyboard done being hit...
        val textInputSubmitEvents: Observable<Unit> = findViewById<EditText>(R.id.host_base)
            .editorActionEvents(Predicate { textEvent ->
                (textEvent.actionId() == EditorInfo.IME_ACTION_DONE
                        || (textEvent.keyEvent()?.keyCode == KeyEvent.KEYCODE_ENTER))
            })
            .map { Unit }

        // Both this stream and the editor stream are mapped to Unit, so the merge below cannot
        // tell them apart.
        val buttonClickEvents: Observable<Unit> = findViewById<Button>(R.id.set_override_button)
            .clicks()

        // Only events the debounce predicate accepts pass through; observeOn keeps the
        // subscriber's finish and Toast calls on the main thread.
        val clicks: Observable<Unit> = buttonClickEvents
            .mergeWith(textInputSubmitEvents)
            .filter(MainThreadFrameDebouncePredicate<Unit>())
            .observeOn(AndroidSchedulers.mainThread())

        // RxBinding's textChanges emits the current text on subscribe, so the button state is set
        // at once and withLatestFrom has a value before the first click.
        val hostTextChanges: Observable<CharSequence> = findViewById<EditText>(R.id.host_base)
            .textChanges()
            .doOnNext { text ->
                // just enable the button when there is text
                findViewById<Button>(R.id.set_override_button).isEnabled = text.isNotEmpty()
            }

        clicks
            .withLatestFrom(hostTextChanges, BiFunction<Unit, CharSequence, CharSequence> { _, baseUrlHostPortion -> baseUrlHostPortion })
            .subscribe(
                Consumer { baseUrlHostPortion ->
                    // add a trailing '/' if there isn't one already
                    val baseUrlHostWith = if (baseUrlHostPortion.endsWith("/")) "" else "/"

                    // prepend protocol, try setting the base url...
                    val finalFullUrl = "https://$baseUrlHostPortion$baseUrlHostWith"

                    // report success and close
                    urlProvider.overrideBaseUrl(finalFullUrl)
                    // The result is set before finish so the caller sees RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                },
                Consumer { _ ->
                    Toast.makeText(this, "error overriding the host name", Toast.LENGTH_LONG).show()
                },
                Action { })
            .addTo(createSubscriptions)

        // Reset skips the text field entirely and still reports RESULT_OK, because the base URL
        // has changed back.
        findViewById<Button>(R.id.reset_override_button).setOnClickListener {
            urlProvider.resetBaseUrlToDefault()
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Cancel leaves the provider untouched.
        findViewById<Button>(R.id.cancel_override).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }
}
