/*
 * Adds an Authorization header to every request that passes through the OkHttp chain, choosing the
 * scheme from the token's length, then sends the rebuilt request on.
 */
package com.branetra.smsdk.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

internal class GuestAccessIntercepter(private val accessToken: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequestBuilder = chain
                .request().newBuilder()

        // A 17-character token gets the SignedToken scheme, while a token of 16 or fewer
        // characters gets Token.
        if (accessToken.length > 16) {
            newRequestBuilder.addHeader(HEADER_AUTHORIZATION, "SignedToken " + accessToken)
        } else {
            newRequestBuilder.addHeader(HEADER_AUTHORIZATION, "Token " + accessToken)
        }

        return chain.proceed(newRequestBuilder.build())
    }

    companion object {
        private val HEADER_AUTHORIZATION = "Authorization"
    }
}
