/*
 * Logs a Throwable through Timber and then rethrows it, so it can be used as either a Kotlin
 * function or an RxJava Consumer.
 */
package com.branetra.streety.framework.timber

import io.reactivex.functions.Consumer
import timber.log.Timber

object ThrowingTimberError : (Throwable) -> Unit, Consumer<Throwable> {
    override fun accept(error: Throwable) = this(error)

    override fun invoke(error: Throwable) {
        Timber.e(error)
        throw error
    }
}
