/*
 * Creates and caches Dvr instances per hardware id, keeping owner Dvrs (no access token) and guest
 * Dvrs (with a token) in separate maps. On a cache miss, getDvr chooses a TLS components fetcher
 * by whether a token is present, and buildDvr wires an address resolver and SMOKClientProvider
 * into a new Dvr. The nested Builder collects optional dependencies, and build fills any still
 * unset with defaults before constructing the factory. reset resets every cached Dvr and then
 * empties both caches, so later lookups build fresh instances.
 */
package com.branetra.smsdk.api

import android.content.Context

import com.branetra.smsdk.model.CertificateCache
import com.branetra.smsdk.model.SMClientInfo
import com.branetra.smsdk.network.client.DvrSsoTlsComponentsFetcher
import com.branetra.smsdk.network.client.GuestDvrTlsComponentsFetcher
import com.branetra.smsdk.network.client.NetworkTimeoutSpec
import com.branetra.smsdk.network.client.SMOKClientProvider
import com.branetra.smsdk.network.client.TlsComponentsFetcher
import com.branetra.smsdk.network.resolver.DVRAddressResolver
import com.branetra.smsdk.provider.DefaultDvrServiceIdProvider
import com.branetra.smsdk.provider.DvrServiceIdProvider

import okhttp3.CookieJar
import okhttp3.OkHttpClient

import rx.Observable

open class DvrFactory protected constructor(
    protected val baseClient: OkHttpClient,
    protected val dvrServiceIdProvider: DvrServiceIdProvider,
    protected val accounts: SpaceMonkeyAccounts,
    protected val directory: SpaceMonkeyDirectory,
    protected val clientInfo: SMClientInfo,
    protected val timeoutSpec: NetworkTimeoutSpec
) {

    /**
     * Keyed by getDvrCacheKey; with a null token the key is just the hardware id.
     */
    protected var ownerDvrMap: MutableMap<String, Dvr> = mutableMapOf()
    /**
     * A guest key joins hardware id and token, so one device opened with two tokens gets two
     * separate entries.
     */
    protected var guestDvrMap: MutableMap<String, Dvr> = mutableMapOf()

    open fun getGuestDvr(hardwareId: String, accessToken: String): Dvr = getDvr(hardwareId, accessToken)
    open fun getOwnerDvr(hardwareId: String): Dvr = getDvr(hardwareId, null)

    /**
     * A null token selects the owner map and SSO fetcher; any non-null token, even an empty one,
     * selects the guest map and guest fetcher. A hit returns the same instance on every call.
     */
    open fun getDvr(hardwareId: String, accessToken: String?): Dvr {
        val dvrCacheKey = getDvrCacheKey(hardwareId, accessToken)
        val dvrMap = if(accessToken == null) ownerDvrMap else guestDvrMap

        return dvrMap[dvrCacheKey] ?: run {
            val dvr: Dvr = buildDvr(getTlsComponentsFetcher(hardwareId, accessToken), hardwareId)
            dvrMap[dvrCacheKey] = dvr
            dvr
        }
    }

    /**
     * The guest fetcher needs only the hardware id and token, while the owner fetcher relies on
     * the accounts and service id provider instead.
     */
    protected open fun getTlsComponentsFetcher(hardwareId: String, accessToken: String?): TlsComponentsFetcher {
        return accessToken?.let {
            GuestDvrTlsComponentsFetcher(hardwareId, accessToken)
        } ?: run {
            DvrSsoTlsComponentsFetcher(accounts, dvrServiceIdProvider)
        }
    }

    /**
     * Example: hardwareId "A1" with token "xyz" gives "A1xyz", and with null gives "A1"; owner and
     * guest entries stay apart because they live in different maps.
     */
    protected open fun getDvrCacheKey(hardwareId: String, accessToken: String?): String = hardwareId + (accessToken ?: "")

    /**
     * The resolver's lambda emits the fixed hardwareId, and the same resolver instance is given to
     * both the provider and the Dvr.
     */
    protected open fun buildDvr(componentsFetcher: TlsComponentsFetcher, hardwareId: String): Dvr {
        val resolver = DVRAddressResolver(directory, accounts) {
            Observable.just(hardwareId)
        }
        val provider = SMOKClientProvider(baseClient, resolver, componentsFetcher, clientInfo, timeoutSpec)
        return Dvr(provider, resolver)
    }

    /**
     * Each Dvr is reset before the maps are cleared, so no cached instance is dropped without its
     * own reset.
     */
    open fun reset() {
        ownerDvrMap.forEach { it.value.reset() }
        guestDvrMap.forEach { it.value.reset() }
        ownerDvrMap.clear()
        guestDvrMap.clear()
    }

    open class Builder(
        protected var context: Context,
        protected var baseClient: OkHttpClient,
        protected var cookieJar: CookieJar
    ) {
        /**
         * These stay null until a setter or resolveRemainingClasses fills them; build asserts them
         * with !!.
         */
        protected var dvrServiceIdProvider: DvrServiceIdProvider? = null
        protected var accounts: SpaceMonkeyAccounts? = null
        protected var directory: SpaceMonkeyDirectory? = null
        protected var clientInfo: SMClientInfo? = null
        protected var timeoutSpec: NetworkTimeoutSpec? = null
        /**
         * Used only to build the default dependencies; the factory itself receives baseClient.
         */
        protected var authenticatedClient: OkHttpClient? = null

        /**
         * The SDK calls out to user endpoints. You will likely already have an
         * authenticated OkHttpClient at your disposal. Put it here.
         */
        open fun setAuthenticatedOkHttpClient(client: OkHttpClient?): Builder {
            authenticatedClient = client
            return this
        }

        /**
         * The SDK must map dvr_IDs to dvr service_IDs. You can implement that
         * using the DvrServiceIdProvider interface.
         */
        open fun setDvrServiceIdProvider_2(provider: DvrServiceIdProvider?): Builder {
            dvrServiceIdProvider = provider
            return this
        }

        open fun setSpaceMonkeyDirectory(directory: SpaceMonkeyDirectory?): Builder {
            this.directory = directory
            return this
        }

        open fun setSpaceMonkeyAccounts(accounts: SpaceMonkeyAccounts?): Builder {
            this.accounts = accounts
            return this
        }

        open fun setSmClientInfo(info: SMClientInfo?): Builder {
            clientInfo = info
            return this
        }

        open fun setNetworkTimeoutSpec(spec: NetworkTimeoutSpec?): Builder {
            timeoutSpec = spec
            return this
        }

        /**
         * A subclass overriding resolveRemainingClasses must leave all five dependencies non-null,
         * or the !! in this line throws NullPointerException.
         */
        open fun build(): DvrFactory {
            resolveRemainingClasses()
            return DvrFactory(baseClient, dvrServiceIdProvider!!, accounts!!, directory!!, clientInfo!!, timeoutSpec!!)
        }

        protected open fun resolveRemainingClasses() {
            // Resolved first because the default provider, directory and accounts below are all
            // built from it; without a caller value it is baseClient with the cookie jar added.
            if (authenticatedClient == null) {
                authenticatedClient = baseClient.newBuilder().cookieJar(cookieJar).build()
            }
            if (dvrServiceIdProvider == null) {
                dvrServiceIdProvider = DefaultDvrServiceIdProvider(
                    authenticatedClient!!, DefaultDvrServiceIdProvider.DEFAULT_BRANETRA_PLATFORM_URL, false
                )
            }
            if (directory == null) {
                directory = SpaceMonkeyDirectory(authenticatedClient!!)
            }
            if (accounts == null) {
                // Each default accounts object gets its own fresh certificate cache.
                val cache = CertificateCache()
                accounts = SpaceMonkeyAccounts(authenticatedClient!!, cache)
            }
            if (clientInfo == null) {
                clientInfo = SMClientInfo(context)
            }
            if (timeoutSpec == null) {
                timeoutSpec = NetworkTimeoutSpec()
            }
        }
    }
}
