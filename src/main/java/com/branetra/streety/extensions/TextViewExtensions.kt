/*
 * Wraps a lambda as a TextWatcher, so callers only write the text-changed handler.
 */
package com.branetra.streety.extensions

import android.text.Editable
import android.text.TextWatcher

/**
 * The before and after callbacks do nothing; only onTextChanged forwards its four arguments
 * unchanged.
 */
inline fun textChangeListener(crossinline onTextChangedImpl: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit): TextWatcher {
    return object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChangedImpl(s, start, before, count)
        }
    }
}
