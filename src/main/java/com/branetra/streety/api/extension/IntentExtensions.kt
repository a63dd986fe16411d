/*
 * Fluent Intent helpers: add string extras from a map, then launch for a result from an Activity
 * or a support Fragment.
 */
package com.branetra.streety.api.extension

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment

fun Intent.putExtras(data : Map<String, String>) : Intent {
    data.forEach({
        putExtra(it.key, it.value)
    })
    // Returns the same Intent so a startForResult call can follow directly.
    return this
}

fun Intent.startForResult(activity: Activity, requestCode: Int) {
    activity.startActivityForResult(this, requestCode)
}

/**
 * This overload delivers the result to the fragment's own onActivityResult.
 */
fun Intent.startForResult(fragment: Fragment, requestCode: Int) {
    fragment.startActivityForResult(this, requestCode)
}
