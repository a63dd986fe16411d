/*
 * Builds guest TLS components from the hardware ID and access token once, then shares that one
 * load with later callers until reset forces a new load.
 */
package com.branetra.smsdk.network.client

import com.branetra.smsdk.util.TlsUtil
import rx.Observable

class GuestDvrTlsComponentsFetcher(private val hardwareId: String,
                                   private val accessToken: String): TlsComponentsFetcher {
    private var componentsObservable: Observable<TlsComponents>? = null

    override val tlsComponents: Observable<TlsComponents>
        get() {
            if (componentsObservable == null) {
                // cache() replays the stored result to later subscribers instead of loading again.
                componentsObservable = TlsUtil.loadGuestComponents(hardwareId, accessToken).cache()
            }
            return componentsObservable!!
        }

    override fun reset() {
        // next access loads the components again
        componentsObservable = null
    }

}
