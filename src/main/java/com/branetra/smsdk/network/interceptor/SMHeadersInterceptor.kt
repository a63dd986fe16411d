/*
 * Stamps each outgoing request with seven X-SM-Client headers taken from the SMClientInfo given at
 * construction, covering device id, client name, OS, model and app versions. Each value goes
 * through stripIllegalHeaderCharacters before addHeader, and the rebuilt request is then passed
 * down the chain.
 */
package com.branetra.smsdk.network.interceptor

import com.branetra.smsdk.model.SMClientInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds common client device properties as headers to all requests made to SMAS
 * as well as client information that SMAS needs to know.
 */
internal class SMHeadersInterceptor internal constructor(private val clientInfo: SMClientInfo) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequestBuilder = chain.request().newBuilder()

        // OkHttp's addHeader throws on many control and non-ASCII characters in header values, so
        // each value is filtered before it is added.
        newRequestBuilder.addHeader("X-SM-Client-Id", stripIllegalHeaderCharacters(clientInfo.deviceId))
        newRequestBuilder.addHeader("X-SM-Client-Name", stripIllegalHeaderCharacters(clientInfo.getClientName()))
        newRequestBuilder.addHeader("X-SM-Client-Os", stripIllegalHeaderCharacters(clientInfo.getDeviceOsVersion()))
        newRequestBuilder.addHeader("X-SM-Client-Codebase", stripIllegalHeaderCharacters(clientInfo.getDeviceOs()))
        newRequestBuilder.addHeader("X-SM-Client-Device-Type", stripIllegalHeaderCharacters(clientInfo.getDeviceModel()))
        newRequestBuilder.addHeader("X-SM-Client-Core-Version", stripIllegalHeaderCharacters(clientInfo.getAppCoreVersion()))
        newRequestBuilder.addHeader("X-SM-Client-Release-Version", stripIllegalHeaderCharacters(clientInfo.appVersionFull))

        return chain.proceed(newRequestBuilder.build())
    }

    private fun stripIllegalHeaderCharacters(value: String?): String {
        // value!! throws NullPointerException when a client property is null, so a null field
        // fails the request instead of sending an empty header.
        val builder = StringBuilder(value!!.length)
        for (i in 0 until value.length) {
            // Tab and other control characters below 0x1F are dropped, as are non-ASCII characters
            // such as 'é' (0xE9); for example "Pixel\n7" becomes "Pixel7".
            val c = value[i]
            // Only keep characters in the range 0x1F..0x7F
            if (31.toChar() <= c && 127.toChar() >= c) builder.append(c)
        }
        return builder.toString()
    }

}
