/*
 * Talks to an account service through a lazily built Retrofit client, mainly to look up a hardware
 * id and certificates for a DVR service id. That lookup serves a cached response first and
 * otherwise makes the network request and stores its result. The list overload tries several
 * service ids in order, moving to the next on error, and reset empties the certificate cache.
 */
package com.branetra.smsdk.api

import com.branetra.smsdk.api.service.SpaceMonkeyAccountService
import com.branetra.smsdk.model.CertificateCache
import com.branetra.smsdk.network.dto.response.HardwareAndCertsResponse
import com.branetra.smsdk.network.dto.response.UserSelf
import com.branetra.smsdk.util.Analytics
import com.branetra.smsdk.util.ListUtils
import com.branetra.smsdk.util.RetrofitUtil
import com.branetra.wave.util.rx.WaveTimerTransformer

import okhttp3.OkHttpClient

import rx.Observable

open class SpaceMonkeyAccounts(
    protected val okHttpClient: OkHttpClient,
    protected val certificateCache: CertificateCache
) {
    companion object {
        val DEFAULT_BASE_URL = "https://accounts.service.example"
    }

    /**
     * Read only when service is first built, so changing it after the first call has no effect.
     */
    var baseUrl = DEFAULT_BASE_URL

    protected open val service: SpaceMonkeyAccountService by lazy {
        RetrofitUtil.buildRetrofitClient(okHttpClient, baseUrl).create(SpaceMonkeyAccountService::class.java)
    }

    open fun reset() {

        certificateCache.clear()
    }

    open fun fetchUser(): Observable<UserSelf> {
        return service.userSelf()
    }

    open fun authHelper(): Observable<Void?> {
        // The session check's value is replaced by a single null emission.
        return service.sessionCheck().toObservable().map { null }
    }

    open fun dvrSetup(panelId: String): Observable<HardwareAndCertsResponse> {
        return service.dvrSetup(panelId)
    }

    open fun hardwareIdForServiceId(dvrServiceId: String): Observable<String?> {
        return dvrGetCertsAndHardwareId(dvrServiceId).map { it.hardwareId }
    }

    @Synchronized open fun dvrGetCertsAndHardwareId(dvrServiceId: String): Observable<HardwareAndCertsResponse> {
        val requestObservable = service.dvrGetCertsAndHardwareId(dvrServiceId).compose(
            WaveTimerTransformer(
                2,
                Analytics.Tags.HARDWARE_ID_AND_CERT_LOOKUP,
                true
            )
        )

        // concat subscribes to the request only if the cache completes without emitting; first()
        // then keeps one item, so a cache hit skips the network. If neither emits, first() signals
        // NoSuchElementException.
        return Observable.concat(certificateCache.get(dvrServiceId), requestObservable)
            .doOnNext { certificateCache.set(dvrServiceId, it) }
            .first()
    }

    open fun dvrGetCertsAndHardwareId(dvrServiceIds: List<String>): Observable<HardwareAndCertsResponse> {
        ListUtils.filterNull(dvrServiceIds)

        // An empty list fails at once, with no cache lookup or request.
        if (dvrServiceIds.isEmpty()) {
            return Observable.error(IllegalStateException("Invalid session, cannot access DVR without a dvrServiceId"))
        }

        var requestObservable = dvrGetCertsAndHardwareId(dvrServiceIds[0])
        val size = dvrServiceIds.size

        // Example: ids [a, b, c] try a, then b if a errors, then c if b errors; c's error reaches
        // the subscriber.
        for (i in 1 until size) {
            requestObservable = requestObservable.onErrorResumeNext(dvrGetCertsAndHardwareId(dvrServiceIds[i]))
        }

        return requestObservable
    }
}
