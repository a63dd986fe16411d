/*
 * Source of TLS components, with reset to discard any loaded ones.
 */
package com.branetra.smsdk.network.client

import rx.Observable

interface TlsComponentsFetcher {
    val tlsComponents: Observable<TlsComponents>
    fun reset()
}
