package com.branetra.streety.framework.okhttp

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Network interceptor that logs each request with its response code and duration (or its
 * failure), so a bug report's log shows the network calls leading up to it. Request and response
 * are passed through unchanged.
 */
class InstabugInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // nanoTime is monotonic, so a wall-clock change during the call cannot skew the duration.
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            Timber.tag(TAG).i("%s %s failed: %s", request.method(), request.url(), e.toString())
            // The failure is rethrown so callers still see it. Only IOException is logged here;
            // other exceptions pass through unlogged.
            throw e
        }
        // Truncates toward zero: 1,500,900,000 ns logs as 1500 ms.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        Timber.tag(TAG).i("%s %s -> %d (%d ms)", request.method(), request.url(), response.code(), tookMs)
        return response
    }

    companion object {
        private const val TAG = "Network"
    }
}
