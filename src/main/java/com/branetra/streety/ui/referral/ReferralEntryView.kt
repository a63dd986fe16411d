/*
 * A custom view that wraps one EditText for entering a referral code and publishes every text
 * change as a String stream. Input filters uppercase the text, keep it to 16 characters and check
 * it against an uppercase letters and digits pattern. Each onTextChanged pushes the full current
 * text into a BehaviorRelay seeded with an empty string, so a new subscriber first receives the
 * current code.
 */
package com.branetra.streety.ui.referral

import android.content.Context
import android.support.annotation.Size
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout

import com.jakewharton.rxrelay2.BehaviorRelay
import com.branetra.streety.R
import com.branetra.streety.framework.ui.RegexInputFilter

import io.reactivex.Observable

class ReferralEntryView : FrameLayout {

    companion object {
        /**
         * Its upper bound matches MAX_REFERRAL_CODE_SIZE; it is checked after AllCaps, so typed
         * "ab1" reaches it as "AB1".
         */
        private val legalCharsRegex = "[A-Z0-9]{0,16}".toRegex()
        private const val MAX_REFERRAL_CODE_SIZE = 16
    }

    /**
     * Seeded with an empty string, so subscribers get a value even before any typing.
     */
    private val codeSubject: BehaviorRelay<String> = BehaviorRelay.createDefault("")

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    /**
     * Every constructor runs this; the layout is inflated with this view as its root, so the
     * EditText found below is a child of it.
     */
    private fun init(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.referral_code_input_view, this)
        findViewById<EditText>(R.id.referral_code_input_edit).let {

            // just translate every char into an upper case one.
            // filter out non-alpha numeric characters.
            // limit total size to MAX_REFERRAL_CODE_SIZE
            it.filters = arrayOf(
                InputFilter.LengthFilter(MAX_REFERRAL_CODE_SIZE),
                InputFilter.AllCaps(),
                RegexInputFilter(legalCharsRegex)
            )

            // relay changes...
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) { }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                // s holds the whole current text, not only the changed range; a null s is sent as
                // an empty string.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    codeSubject.accept(s?.toString() ?: "")
                }
            })
        }
    }

    /**
     * hide() exposes the relay only as an Observable, so callers cannot push codes into it.
     */
    fun getCodeChanges(): Observable<String> = codeSubject.hide()

    var isCursorVisible: Boolean
        get() = findViewById<EditText>(R.id.referral_code_input_edit).isCursorVisible
        set(value) {
            findViewById<EditText>(R.id.referral_code_input_edit).isCursorVisible = value
        }

    /**
     * Text longer than 16 is cut to its first 16 characters, so 20 characters keep indices 0 to
     * 15. setText also runs the EditText filters and fires onTextChanged, so the relay emits the
     * new code.
     */
    fun setText(@Size(max = MAX_REFERRAL_CODE_SIZE.toLong(), min = 0) text: CharSequence) {
        findViewById<EditText>(R.id.referral_code_input_edit).setText(
            (text as CharSequence).subSequence(0, Math.min(text.length, MAX_REFERRAL_CODE_SIZE))
        )
    }
}
