/*
 * Builds and caches the OkHttp client for the service. It waits for TLS components from the
 * fetcher, copies the base client, and applies the timeouts, the header interceptor, the custom
 * DNS, the protocols and the components' socket factory and interceptors, then stores the result.
 * reset drops both the cached client and the fetcher's components, so the next client() call
 * rebuilds from scratch. Base URLs and host strings are formatted from serviceHostName and a port.
 */
package com.branetra.smsdk.network.client

import android.annotation.SuppressLint
import com.branetra.smsdk.model.SMClientInfo
import com.branetra.smsdk.network.interceptor.SMHeadersInterceptor
import com.branetra.smsdk.network.resolver.SMAddressResolver
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import rx.Observable

open class SMOKClientProvider(baseClient: OkHttpClient,
                              protected val addressResolver: SMAddressResolver,
                              protected val componentsFetcher: TlsComponentsFetcher,
                              protected val clientInfo: SMClientInfo,
                              timeoutSpec: NetworkTimeoutSpec) {
    protected var baseClient: OkHttpClient
    protected var timeoutSpec: NetworkTimeoutSpec = NetworkTimeoutSpec()
    /**
     * machomanDns reads this while a client is being built, so a change only affects clients built
     * after the next reset.
     */
    var serviceHostName: String = HOST_NAME_DVR

    init {
        this.baseClient = baseClient
        this.timeoutSpec = timeoutSpec
    }

    protected var cachedClient: OkHttpClient? = null

    var loggingEnabled = false
    var devLoggingEnabled = false


    /**
     * Returns the cached client at once when one is present; otherwise the build runs on each
     * subscription, and doOnNext stores whichever client is emitted.
     */
    open fun client(): Observable<OkHttpClient> {
        if (cachedClient != null) {
            return Observable.just(cachedClient)
        }
        return componentsFetcher.tlsComponents
                .flatMap { components -> Observable.fromCallable<OkHttpClient> {
                    val sslSocketFactory = components.socketFactory
                    val newClientBuilder = baseClient.newBuilder()
                    newClientBuilder.connectTimeout(timeoutSpec.connectTimeoutSeconds.toLong(), TimeUnit.SECONDS)
                    newClientBuilder.readTimeout(timeoutSpec.readTimeoutSeconds.toLong(), TimeUnit.SECONDS)
                    newClientBuilder.writeTimeout(timeoutSpec.writeTimeoutSeconds.toLong(), TimeUnit.SECONDS)
                    addNetworkInterceptors(newClientBuilder)
                    newClientBuilder.hostnameVerifier { _, _ -> true }
                    // MachomanDns maps serviceHostName to the resolver's best address, while URLs
                    // keep the logical host name.
                    newClientBuilder.dns(machomanDns)
                    newClientBuilder.sslSocketFactory(sslSocketFactory)
                    newClientBuilder.protocols(supportedProtocols)
                    components.addClientInterceptors(newClientBuilder)

                    newClientBuilder.build()
                } }
                .doOnNext { client -> cachedClient = client }
    }

    open fun reset() {
        cachedClient = null
        componentsFetcher.reset()
    }

    open fun getServiceBaseUrl(port: Int): String {
        return String.format("https://%s", host(port))
    }

    @SuppressLint("DefaultLocale")
    open fun host(port: Int): String {
        // Locale.ROOT keeps the port in plain ASCII digits; for example, port 443 gives dvr.sm:443
        // with the default host name.
        return String.format(Locale.ROOT, "%s:%d", serviceHostName, port)
    }

    protected open val supportedProtocols: List<Protocol>
        get() = ArrayList<Protocol>().apply {
            add(Protocol.HTTP_1_1)
            add(Protocol.HTTP_2)
        }

    protected open val machomanDns: MachomanDns
        get() = MachomanDns(serviceHostName, addressResolver)

    protected open fun addNetworkInterceptors(builder: OkHttpClient.Builder) {
        builder.networkInterceptors().add(SMHeadersInterceptor(clientInfo))
    }

    companion object {
        val HOST_NAME_DVR = "dvr.sm"
    }
}
