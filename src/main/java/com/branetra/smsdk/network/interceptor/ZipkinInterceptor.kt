/*
 * Tags each request with B3 tracing headers, with a sampled flag of 1 and one lazily created hex
 * id used as both trace id and span id. The id is made once per interceptor instance on first
 * access, so all requests through that instance share it, and subclasses may override
 * createTraceId.
 */
package com.branetra.smsdk.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Random

internal open class ZipkinInterceptor : Interceptor {
    /**
     * Null until first read, when the getter fills it through createTraceId(16) and keeps that
     * value for later reads.
     */
    protected var traceId: String? = null
        get() {
            if (field == null) {
                field = createTraceId(TRACE_ID_LENGTH)
            }
            return field
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequestBuilder = chain
                .request().newBuilder()

        newRequestBuilder.addHeader(B3Header.TRACE_ID, traceId!!)
        newRequestBuilder.addHeader(B3Header.SPAN_ID, traceId!!)
        newRequestBuilder.addHeader(B3Header.SAMPLED, "1")

        return chain.proceed(newRequestBuilder.build())
    }

    object B3Header {
        val TRACE_ID = "X-B3-TraceId"
        val SPAN_ID = "X-B3-SpanId"
        val PARENT_SPAN_ID = "X-B3-ParentSpanId"
        val SAMPLED = "X-B3-Sampled"
        val FLAGS = "X-B3-Flags"
    }

    protected open fun createTraceId(length: Int): String {
        val random = Random()

        val sb = StringBuilder()
        // Each pass appends one hex digit from 0 to f, so 16 passes give 16 characters.
        while (sb.length < length) {
            sb.append(Integer.toHexString(random.nextInt(16)))
        }
        sb.setLength(length)

        return sb.toString()
    }

    companion object {
        val TRACE_ID_LENGTH = 16
    }
}
