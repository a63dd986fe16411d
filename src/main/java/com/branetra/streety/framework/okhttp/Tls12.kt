/*
 * Switches an OkHttp client to TLS 1.2 on the older Android versions checked below:
 * enableTls12OnPre22 installs a Tls12SocketFactory wrapped around a TLS 1.2 SSLContext and puts a
 * TLS 1.2 connection spec first. The wrapper passes every socket it creates through patch, so each
 * SSL socket has TLS 1.2 as its only enabled protocol. On other versions the builder is returned
 * untouched.
 */
package com.branetra.streety.framework.okhttp

import android.os.Build
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import timber.log.Timber
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * API 16 to 21 support TLS 1.2 but do not enable it by default. There the client gets a socket
 * factory that turns it on and a connection spec that asks for it; later versions are left as
 * they are.
 */
fun OkHttpClient.Builder.enableTls12OnPre22(): OkHttpClient.Builder {
    // Kotlin's .. range is inclusive, so both named versions are inside it.
    if (Build.VERSION.SDK_INT in Build.VERSION_CODES.JELLY_BEAN..Build.VERSION_CODES.LOLLIPOP_MR1) {
        try {
            val sslContext = SSLContext.getInstance("TLSv1.2")
            // Null arguments make the context use the default key managers, trust managers and
            // random source.
            sslContext.init(null, null, null)

            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            // A null KeyStore selects the system's default trust store; first throws when no
            // X509TrustManager exists, which the catch below turns into a log line.
            val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager

            sslSocketFactory(Tls12SocketFactory(sslContext.socketFactory), trustManager)

            val tls12 = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build()

            // The TLS 1.2 spec is first in the list; CLEARTEXT keeps plain http URLs usable.
            connectionSpecs(listOf(tls12, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
        } catch (e: Exception) {
            Timber.e(e, "Error while enabling TLS 1.2")
        }
    }
    return this
}

/**
 * Delegates to another factory and enables TLS 1.2 on every socket it creates.
 */
class Tls12SocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
            patch(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket =
            patch(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
            patch(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket =
            patch(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
            patch(delegate.createSocket(address, port, localAddress, localPort))

    private fun patch(s: Socket): Socket {
        if (s is SSLSocket) {
            // Replaces the enabled list with TLS 1.2 alone; non-SSL sockets pass through
            // unchanged.
            s.enabledProtocols = arrayOf(TlsVersion.TLS_1_2.javaName())
        }
        return s
    }
}
