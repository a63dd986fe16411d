/*
 * Wraps Dagger Android injection of an activity so a failure is logged and reported as false
 * instead of thrown.
 */
package com.branetra.streety.injection

import android.app.Activity
import dagger.android.AndroidInjection
import timber.log.Timber

object VolatileInjection {
    fun inject(activity: Activity): Boolean {
        return try {
            AndroidInjection.inject(activity)
            true
        } catch (e: Throwable) {
            Timber.e(e, "Injection of ${activity.javaClass.simpleName} failed")
            false
        }
    }
}
