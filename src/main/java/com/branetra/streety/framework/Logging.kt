/*
 * Sets up logging by planting a CrashlyticsTree in Timber and passing errors from RxJava's global
 * hook to TimberError.
 */
package com.branetra.streety.framework

import com.branetra.streety.framework.timber.TimberError
import rx.plugins.RxJavaHooks
import timber.log.Timber

fun plantLoggingTrees() {
    Timber.plant(CrashlyticsTree())
}

fun setupRxJavaHooks() {
    // Log any Rx exceptions
    RxJavaHooks.setOnError { TimberError(it) }
}
