package com.branetra.smsdk.model

import com.branetra.smsdk.network.dto.response.HardwareAndCertsResponse
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import rx.Observable
import rx.Subscriber
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Class that manages a simple in memory cache for Hardware and Certificate responses
 */
open class CertificateCache {

    /**
     * 24 hours converts to 86400 seconds.
     */
    companion object {

        //Cached entries expire after 24 hours.
        private val CACHE_DURATION_SECONDS = TimeUnit.SECONDS.convert(24, TimeUnit.HOURS)
    }

    /**
     * Simple internal class to store the responses and an expiration date
     */
    private inner class CacheItem(val response: HardwareAndCertsResponse, val unixTimeExpiration: Long) //Epoch/Unix time

    //thread safe map
    private val memoryCache: MutableMap<String, CacheItem> = ConcurrentHashMap()

    /**
     * Clear all internal cache members resetting the state of the cache
     */
    open fun clear() {
        /**
         * Only drops stored entries; observables already returned re-read the map when subscribed.
         */
        memoryCache.clear()
    }

    /**
     * Search for the given dvr Id in the cache.
     * @param dvrServiceId key to fetch
     * @return Cache response containing the argument id, unless one could not be found, or it has expired.
     */
    open operator fun get(dvrServiceId: String): Observable<HardwareAndCertsResponse> {
        // Lookup happens per subscription, not when get is called, so a late subscriber sees the
        // current state.
        return Observable.unsafeCreate { subscriber: Subscriber<in HardwareAndCertsResponse> ->

            //attempt to pull a cache value
            val item: CacheItem? = memoryCache[dvrServiceId]

            // A miss emits no item and just completes, so callers can chain switchIfEmpty to fetch
            // from the network.
            if (item == null) {

                //There was no value in our map.
                subscriber.onCompleted()

            } else {

                //uses -> UTC
                val currentTimeUnix = ZonedDateTime.now(ZoneOffset.UTC).toEpochSecond()

                // Expiry is inclusive: an entry set at second T stops being served at T + 86400.
                if (item.unixTimeExpiration <= currentTimeUnix) {

                    //We have exceeded the cache date, purge the no longer valid elements
                    memoryCache.remove(dvrServiceId)
                    // Expired entries are removed lazily, only when read.
                    subscriber.onCompleted()

                } else {

                    //serve up the cached value
                    subscriber.onNext(item.response)
                    // A hit emits exactly one item then completes.
                    subscriber.onCompleted()
                }
            }
        }
    }

    /**
     * Set a response for the given DVR Service Id
     * @param dvrServiceId the dvrServiceId to insert into the cache
     * @param hardwareAndCertsResponse the value to insert
     */
    open operator fun set(dvrServiceId: String, hardwareAndCertsResponse: HardwareAndCertsResponse) {
        //uses -> UTC
        val currentTimeUnix = ZonedDateTime.now(ZoneOffset.UTC).toEpochSecond()
        // Expiration is absolute UTC epoch seconds, so it is unaffected by the device's time zone.
        val expiration = currentTimeUnix + CACHE_DURATION_SECONDS
        val item = CacheItem(hardwareAndCertsResponse, expiration)
        // Overwrites any existing entry and restarts its 24 hour lifetime.
        memoryCache[dvrServiceId] = item
    }

}
