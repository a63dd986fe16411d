/*
 * Logs a Throwable through Timber without rethrowing it, so it can be used as a Kotlin function or
 * an RxJava Consumer.
 */
package com.branetra.streety.framework.timber

import io.reactivex.functions.Consumer
import timber.log.Timber

object TimberError : (Throwable) -> Unit, Consumer<Throwable> {
    override fun accept(error: Throwable) = this(error)

    override fun invoke(error: Throwable) = Timber.e(error)
}
