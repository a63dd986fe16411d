/*
 * Supplies guest TLS setup: a socket factory built from the given trust managers, and a
 * GuestAccessIntercepter made from the access token that is added to the client.
 */
package com.branetra.smsdk.network.client

import com.branetra.smsdk.network.interceptor.GuestAccessIntercepter
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import okhttp3.OkHttpClient

class GuestTlsComponents(internal val trustManagers: Array<TrustManager>,
                         val accessToken: String): TlsComponents {

    override fun addClientInterceptors(clientBuilder: OkHttpClient.Builder) {
        clientBuilder.addInterceptor(GuestAccessIntercepter(accessToken))
    }


    override val socketFactory: SSLSocketFactory
        get() {
            val sslContext = SSLContext.getInstance("TLS")
            // Each read of socketFactory builds a new SSLContext; unlike the owner variant, no key
            // managers are passed.
            sslContext.init(null, trustManagers, SecureRandom())
            return sslContext.socketFactory
        }
}
