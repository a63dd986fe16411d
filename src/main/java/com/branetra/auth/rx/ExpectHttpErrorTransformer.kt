package com.branetra.auth.rx

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * A transformer for expecting specific http error responses.
 *
 * Transforms an http error with the expected code into a single ExpectedErrorCode followed by completion.
 * Any emitted item, completion, or other error is reported downstream as an error.
 */
class ExpectHttpErrorTransformer<T>(val expectedCode: Int, val creationStack: Throwable = RuntimeException()) : ObservableTransformer<T, ExpectedErrorCode> {
    override fun apply(t: Observable<T>): Observable<ExpectedErrorCode> {
        // Each subscription subscribes to the source anew, so a cold source such as a Retrofit
        // call is re-executed per subscriber.
        return Observable.create { subscriber ->
            t.subscribe(TransformerSubscriber(subscriber, expectedCode, creationStack))
        }
    }
}
