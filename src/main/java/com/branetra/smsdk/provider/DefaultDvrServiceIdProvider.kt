/*
 * Supplies a DVR service id by fetching it through BranetraSky and caching it, so later calls emit
 * the stored id without a network request. The secondary constructor builds the BranetraSky from
 * an authenticated OkHttpClient that buildClient extends with a headers interceptor.
 */
package com.branetra.smsdk.provider

import com.branetra.vivintsdk.BranetraSky
import com.branetra.vivintsdk.interceptor.BranetraHeadersInterceptor
import okhttp3.OkHttpClient
import rx.Observable

open class DefaultDvrServiceIdProvider(internal var branetraSky: BranetraSky) : DvrServiceIdProvider {
    /**
     * Null until the first fetched value passes through provide; afterwards it holds the cached
     * id.
     */
    protected var dvrServiceId: String? = null

    constructor(authenticatedClient: OkHttpClient, platformUrl: String, demoMode: Boolean) : this(
        BranetraSky(buildClient(authenticatedClient), platformUrl, demoMode)
    )

    override fun provide(): Observable<String> {
        // Reading the field once into a local lets the null check and the emitted value use the
        // same snapshot.
        val id = dvrServiceId
        return if (id != null) {
            Observable.just(id)
        } else {
            // Nothing is cached yet, so the id is stored as each value is emitted, and later calls
            // take the cached branch.
            branetraSky.dvrServiceId.doOnNext { dvrServiceId = it }
        }
    }

    companion object {
        val DEFAULT_BRANETRA_PLATFORM_URL = "https://platform.example/api/"

        /**
         * newBuilder derives a new client, so the caller's client is left without the added
         * interceptor.
         */
        fun buildClient(authenticatedClient: OkHttpClient): OkHttpClient {
            return authenticatedClient.newBuilder()
                .addNetworkInterceptor(BranetraHeadersInterceptor(30))
                .build()
        }
    }
}
