package com.branetra.streety.extensions

import android.app.Activity
import android.support.v4.app.Fragment
import android.widget.EditText

fun Fragment.hideKeyboard() {
    // Does nothing when detached from an activity or when no view holds focus, since there is no
    // window token to hide from.
    activity?.let { activity ->
        (activity.currentFocus ?: return).apply {
            (this@hideKeyboard.context as Activity).getInputMethodManager().hideSoftInputFromWindow(windowToken, 0)
        }
    }
}

fun Activity.hideKeyboard() {
    // Does nothing when no view holds focus, since there is no window token to hide from.
    (currentFocus ?: return).apply { getInputMethodManager().hideSoftInputFromWindow(windowToken, 0) }
}

fun Fragment.showKeyboard(editText: EditText) {
    // Skipped when not attached, because there is no activity to supply the input method manager.
    if (!isAdded) return
    activity?.let { activity ->
        editText.requestFocus()
        activity.getInputMethodManager().showSoftInput(editText, 0)
    }
}
