package com.branetra.smsdk.network

import com.branetra.smsdk.api.data.SMAddress
import com.branetra.smsdk.error.SMDynamicHostServiceException

import rx.Observable

/**
 * [rx.Observable.Transformer] that transforms errors of a source observable
 * to an [SMDynamicHostServiceException] so the [AddressInvalidationTransformer]
 * can identify and handle accordingly.
 *
 * @param T the observable return type.
 */
open class DynamicHostExceptionTransformer<T> constructor(private val address: SMAddress) : Observable.Transformer<T, T> {
    /**
     * Every error, including ones already wrapped, gets wrapped again with this address so the
     * invalidation transformer downstream knows which address to drop.
     */
    override fun call(tObservable: Observable<T>): Observable<T> {
        return tObservable
                .onErrorResumeNext { e -> Observable.error(SMDynamicHostServiceException(address, e)) }
    }
}
