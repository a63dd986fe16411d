/*
 * Holds the read, write and connect timeouts, in seconds, applied to each built client; the
 * defaults are 25, 10 and 10.
 */
package com.branetra.smsdk.network.client

data class NetworkTimeoutSpec(val readTimeoutSeconds: Int = DEFAULT_READ_TIMEOUT,
                              val writeTimeoutSeconds: Int = DEFAULT_WRITE_TIMEOUT,
                              val connectTimeoutSeconds: Int = DEFAULT_CONNECTION_TIMEOUT) {
    companion object {
        const val DEFAULT_READ_TIMEOUT = 25
        const val DEFAULT_WRITE_TIMEOUT = 10
        const val DEFAULT_CONNECTION_TIMEOUT = 10
    }
}
