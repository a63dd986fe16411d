/*
 * Failed calls are logged and acted on, and then retried only for certain network errors, up to a
 * fixed number of tries. The resolver changes made on each failure are in place before the next
 * subscription, so a retry can use a different address. A host-tagged error drops only its own
 * address. Any other error resets the whole resolver, except an InterruptedIOException.
 */
package com.branetra.smsdk.network.client

import com.branetra.smsdk.api.Dvr
import com.branetra.smsdk.error.SMDynamicHostServiceException
import com.branetra.smsdk.network.resolver.SMAddressResolver

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException

import javax.net.ssl.SSLException

import rx.Observable
import rx.functions.Func2

import timber.log.Timber

/**
 * [rx.Observable.Transformer] that identifies SMDynamicHostServiceException's and invalidates
 * their address. Must be placed after [DynamicHostExceptionTransformer].
 *
 * @param T the observable return type
 */
open class AddressInvalidationTransformer<T> constructor(private val addressResolver: SMAddressResolver) : Observable.Transformer<T, T> {
    override fun call(tObservable: Observable<T>): Observable<T> {
        // doOnError runs before retryWhen sees the error, so invalidation or reset has already
        // happened when the source is resubscribed.
        return tObservable.doOnError { logAndInvalidate(it) }.retryWhen { getRetryObservable(it) }
    }

    /**
     * SocketTimeoutException is a subclass of InterruptedIOException, so an unwrapped timeout
     * leaves the resolver untouched while still being retryable.
     */
    protected open fun logAndInvalidate(throwable: Throwable) {
        if (throwable is SMDynamicHostServiceException) {
            Timber.d("invalidating address: %s", throwable.deviceAddress.toString())
            addressResolver.invalidateAddress(throwable.deviceAddress)
        } else if (throwable is InterruptedIOException) {
            Timber.d("unwrapped InterruptedIOException exception")
        } else {
            Timber.d("unwrapped exception, resetting address resolver")
            addressResolver.reset()
        }
    }

    /**
     * Each item emitted here makes retryWhen resubscribe to the source, and an error emitted here
     * ends the chain with that error.
     */
    protected open fun getRetryObservable(errorObservable: Observable<out Throwable>): Observable<*> {
        // Zipping with the range caps the tries at MAX_RETRY_ON_ADDRESS_CHANGE; the error of the
        // last try is passed on, so the source ends with that error.
        return errorObservable.zipWith(Observable.range(1, Dvr.MAX_RETRY_ON_ADDRESS_CHANGE),
                Func2<Throwable, Int, Pair<Throwable, Int>> { err, count -> err to count }
        ).flatMap { (throwable, count) ->
            if (count < Dvr.MAX_RETRY_ON_ADDRESS_CHANGE && (isRetryableException(throwable) || isRetryableException(throwable.cause))) {
                // The cause is checked too, so a retryable network error wrapped in another
                // exception still earns a retry.
                Observable.just(throwable)
            } else {
                Timber.d("Non retryable exception encountered while resolving the address; ${throwable.localizedMessage}")
                Observable.error<Throwable>(throwable)
            }
        }
    }

    /**
     * A null cause gives false, and subclasses of the listed types also count as retryable.
     */
    protected open fun isRetryableException(throwable: Throwable?): Boolean {
        return throwable != null && (throwable is SocketTimeoutException
                || throwable is ConnectException
                || throwable is SSLException
                || throwable is NoRouteToHostException)
    }
}
