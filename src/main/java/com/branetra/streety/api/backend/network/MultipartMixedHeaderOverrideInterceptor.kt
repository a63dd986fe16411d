package com.branetra.streety.api.backend.network

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response

class MultipartMixedHeaderOverrideInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()

        if (request.headers().names().contains(NAME)) {
            val headerBuilder = request.headers().newBuilder()
            headerBuilder.removeAll(NAME)
            // Turns the multipart body into a multipart mixed body by taking the request
            // body and adding its parts to a new Multipart Mixed body and using that as the new body,
            // but this is only done if the header is detected.
            val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.MIXED)
            // Throws ClassCastException if a request carrying the header has a non-multipart body.
            val body = request.body() as MultipartBody
            val parts: List<MultipartBody.Part> = body.parts()

            for (part in parts) {
                bodyBuilder.addPart(part)
            }
            // Replacing the body with post() forces the method to POST, and the marker header is
            // dropped so it never reaches the server.
            newRequest.post(bodyBuilder.build()).headers(headerBuilder.build())
        }

        return chain.proceed(newRequest.build())
    }

    companion object {
        const val NAME = "X-OverrideContentType"
        /**
         * Full header line for annotating calls; only NAME is checked, so its value is ignored.
         */
        const val HEADER = NAME + ": multipart/mixed"
    }
}
