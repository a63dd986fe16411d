/*
 * Supplies owner TLS setup: a socket factory whose context presents the given key managers and
 * checks peers with the given trust managers, with no extra client interceptors.
 */
package com.branetra.smsdk.network.client

import java.security.SecureRandom
import javax.net.ssl.KeyManager
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import okhttp3.OkHttpClient

open class OwnerTlsComponents(internal val keyManagers: Array<KeyManager>,
                              internal val trustManagers: Array<TrustManager>): TlsComponents {

    /**
     * A fresh SSLContext and factory are built on every read of this property.
     */
    override val socketFactory: SSLSocketFactory
        get() {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(keyManagers, trustManagers, SecureRandom())
            return sslContext.socketFactory
        }

    override fun addClientInterceptors(clientBuilder: OkHttpClient.Builder) {
        //no op
    }

}
