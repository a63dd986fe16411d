package com.branetra.smsdk.network.client

import com.branetra.smsdk.api.SpaceMonkeyAccounts
import com.branetra.smsdk.provider.DvrServiceIdProvider
import com.branetra.smsdk.util.TlsUtil

import rx.Observable

/**
 * Certificates are fetched again on every subscription to tlsComponents.
 */
open class DvrSsoTlsComponentsFetcher(protected val accounts: SpaceMonkeyAccounts, protected val dvrServiceIdProvider: DvrServiceIdProvider) : TlsComponentsFetcher {

    /**
     * Obtains the p12 client certificate and hardware id for the dvr
     */
    override val tlsComponents: Observable<TlsComponents>
        get() = dvrServiceIdProvider.provide()
                .flatMap({ deviceId -> accounts.dvrGetCertsAndHardwareId(deviceId) })
                .flatMap { hardwareAndCertsResponse -> TlsUtil.loadOwnerComponents(hardwareAndCertsResponse.p12ClientCert!!, "", hardwareAndCertsResponse.hardwareId!!) }

    /**
     * Nothing is cached in this fetcher, so there is nothing to reset
     */
    override fun reset() {

    }
}
