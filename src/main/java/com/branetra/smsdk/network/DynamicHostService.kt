package com.branetra.smsdk.network

import android.support.annotation.CallSuper
import android.support.v4.util.Pair

import com.branetra.smsdk.api.data.SMAddress
import com.branetra.smsdk.network.client.AddressInvalidationTransformer
import com.branetra.smsdk.network.client.SMOKClientProvider
import com.branetra.smsdk.network.resolver.SMAddressResolver

import okhttp3.OkHttpClient

import rx.Observable
import rx.functions.Func1
import rx.functions.Func2

/**
 * A base class for network service calls on a dynamic but cached host.
 * This class caches the service instance to reduce overhead
 * This class does provide the convenience of creating service instances for calls to the host service.
 * Selects the first successful host address from the list of addresses supplied by the [SMAddressResolver] implementation.
 * If all addresses fail to yield a result, the call will result in an error.
 *
 * @param clientProvider provides the OkHttpClient instances needed to create services.
 * @param addressResolver provides [SMAddress] objects. Provides
 * smart address selection.
 */
abstract class DynamicHostService<T>
constructor(val clientProvider: SMOKClientProvider, protected val addressResolver: SMAddressResolver) {
    private val services = HashMap<String, T>()

    /**
     * Subclasses overriding reset must call super so cached services and resolver state are both
     * cleared.
     */
    @CallSuper
    open fun reset() {
        services.clear()
        addressResolver.reset()
    }

    /**
     * Host of the current service. Changes dynamically depending on the remote service availability.
     * @return host of the current service. may error if not available.
     */
    open fun host(): Observable<String> =
            addressResolver.bestAddress.map { smAddress -> clientProvider.host(smAddress.port) }

    /**
     * Adapts a Kotlin lambda to the Func1 overload so both call styles share one pipeline.
     */
    open fun <R> callResource(serviceLambda: (T) -> Observable<R>): Observable<R> {
        return callResource(Func1<T, Observable<R>> { serviceLambda(it) })
    }

    /**
     * Makes an Observable call to a DVR resource.  Performs the call on the first successful
     * address from the address source, or error if all addresses failed. Caches the service
     * instance to speed up subsequent calls.
     */
    protected open fun <R> callResource(func: Func1<T, Observable<R>>): Observable<R> {
        // The per-call transformer wraps only errors raised by the resource call, tagging them
        // with the address used; invalidation then runs over the whole chain, so a retry
        // resubscribes to service() and picks a fresh best address.
        return service()
                .flatMap({ addressedService ->
                    func.call(addressedService.service)
                            .compose(DynamicHostExceptionTransformer(addressedService.address))
                })
                .compose(AddressInvalidationTransformer(addressResolver))
    }


    /**
     * Gets an observable service.
     *
     * @return [Observable] of a
     * [AddressedService], cached if available.
     */
    protected open fun service(): Observable<AddressedService<T>> {
        // Zip pairs exactly one address with one client; if either source emits nothing, no
        // service is produced and the call completes empty.
        return Observable
                .zip(
                        addressResolver.bestAddress,
                        clientProvider.client(),
                        Func2<SMAddress, OkHttpClient, Pair<SMAddress, OkHttpClient>> { it, jt -> Pair(it, jt) }
                )
                .map { addressClientPair ->
                    val serviceBaseUrl = clientProvider.getServiceBaseUrl(addressClientPair.first!!.port)
                    // Services are cached by base URL, so two addresses that yield the same URL
                    // share one instance.
                    val andCacheService = getAndCacheService(addressClientPair.second!!, serviceBaseUrl, serviceProvider)
                            ?: throw IllegalStateException("Unable to retrieve service for baseUrl = $serviceBaseUrl")
                    AddressedService(addressClientPair.first!!, andCacheService)
                }
    }

    /**
     * Retrieves a cached service if one exists, otherwise creates a new service and adds it to the map.
     *
     * @param type key of the cached service, the service base url
     */
    protected open fun getAndCacheService(client: OkHttpClient, type: String, provider: Func2<OkHttpClient, String, T>): T? {
        // A null from the provider is never cached, so the next call tries to create the service
        // again.
        var s: T? = services[type]
        if (s != null) {
            return s
        }
        s = provider.call(client, type)
        if (s != null) {
            services[type] = s
        }
        return s
    }

    /**
     * Builds a service for a client and base URL; it may return null, which service() turns into
     * an IllegalStateException.
     */
    protected abstract val serviceProvider: Func2<OkHttpClient, String, T>

    protected open class AddressedService<out T> constructor(val address: SMAddress, val service: T)
}
