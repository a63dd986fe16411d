/*
 * Observes a source stream and turns only an HttpException with the expected status into one
 * ExpectedErrorCode followed by completion, while items and completion become
 * IllegalStateException errors whose cause is creationStack.
 */
package com.branetra.auth.rx

import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import retrofit2.HttpException

/**
 * Subscriber that emits the expected http error; anything else is propagated downstream as an error.
 */
internal class TransformerSubscriber<T>(
        val subscriber: ObservableEmitter<in ExpectedErrorCode>,
        val expectedCode: Int,
        val creationStack: Throwable) : Observer<T> {
    /**
     * Hands the upstream Disposable to the emitter, so disposing downstream also cancels the
     * source.
     */
    override fun onSubscribe(s: Disposable) {
        subscriber.setDisposable(s)
    }

    override fun onNext(value: T) {
        subscriber.onError(IllegalStateException("Expected an error with code($expectedCode), got a response", creationStack))
    }

    override fun onComplete() {
        subscriber.onError(IllegalStateException("Expected an error with code($expectedCode), got a completion", creationStack))
    }

    override fun onError(error: Throwable) {
        // With expectedCode 401, an HttpException with code 404 takes the else branch and is
        // forwarded unchanged.
        if (error is HttpException && error.code() == expectedCode) {
            subscriber.onNext(ExpectedErrorCode(error.response()))
            subscriber.onComplete()
        } else {
            subscriber.onError(error)
        }
    }
}
