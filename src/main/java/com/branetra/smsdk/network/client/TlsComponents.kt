/*
 * A socket factory, plus a hook that adds interceptors to a client builder.
 */
package com.branetra.smsdk.network.client

import javax.net.ssl.SSLSocketFactory
import okhttp3.OkHttpClient

interface TlsComponents {
    val socketFactory: SSLSocketFactory
    fun addClientInterceptors(clientBuilder: OkHttpClient.Builder)
}
