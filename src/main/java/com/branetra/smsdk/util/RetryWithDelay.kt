/*
 * Used with retryWhen: after each error from the source it waits retryDelay and resubscribes. Once
 * the retry limit is reached, the error is passed on instead.
 */
package com.branetra.smsdk.util

import java.util.concurrent.TimeUnit
import rx.Observable
import rx.functions.Func1

internal open class RetryWithDelay internal constructor(private val maxRetries: Int, private val retryDelay: Long, private val timeUnit: TimeUnit) :
    Func1<Observable<out Throwable>, Observable<*>> {
    /**
     * Shared by every subscription that uses this instance, and never reset.
     */
    private var retryCount: Int = 0

    override fun call(attempts: Observable<out Throwable>): Observable<*> {
        return attempts
            .flatMap(Func1<Throwable, Observable<*>> { throwable ->
                retryCount++
                if (retryCount < maxRetries) {
                    // With maxRetries 3, the first two errors each wait and resubscribe, and the
                    // third is passed on, so there are at most maxRetries minus one retries.
                    Observable.timer(retryDelay,
                        timeUnit)
                } else Observable.error(throwable)
            })
    }
}
