/*
 * Overrides the SpaceMonkeyAccounts certificate lookup so that it answers from the DvrStatus given
 * at construction.
 */
package com.branetra.streety.framework.dvr

import com.branetra.smsdk.api.SpaceMonkeyAccounts
import com.branetra.smsdk.model.CertificateCache
import com.branetra.smsdk.network.dto.response.HardwareAndCertsResponse
import com.branetra.streety.data.DvrStatus
import okhttp3.OkHttpClient
import rx.Observable

class StreetySMASOverride(okHttpClient : OkHttpClient, val dvrStatus : DvrStatus) : SpaceMonkeyAccounts(okHttpClient, CertificateCache()) {

    override fun dvrGetCertsAndHardwareId(dvrServiceId: String): Observable<HardwareAndCertsResponse> {
        // The dvrServiceId argument is ignored. An Available status emits one response built from
        // its dvrAccess certificate and hardwareId. Any other status makes the stream fail with
        // IllegalStateException.
        return when (dvrStatus) {
            is DvrStatus.Available -> Observable.just(dvrStatus.dvrAccess.let {
                HardwareAndCertsResponse(it.certificate, it.hardwareId)
            })
            else -> Observable.error(IllegalStateException("attempting to obtain playback certs but Playback is unavailable"))
        }
    }
}
