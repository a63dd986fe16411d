package com.branetra.smsdk.api.data

import android.annotation.SuppressLint
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.util.Locale

/**
 * Stores host and port information
 */
@JsonObject
@SuppressLint("DefaultLocale")
data class SMAddress(
    @JsonField var host: String? = null,
    @JsonField var port: Int = 0
) {

    /**
     * Returns a string representation of this address ready to be used as a base url
     * to create a retrofit service
     */
    fun getBaseUrl(secure : Boolean): String {
        // Both forms are built from host and port; a null host is formatted as the text "null".
        if (secure) {
            return String.format(Locale.ROOT, "https://%s:%d", host, port)
        }
        return String.format(Locale.ROOT, "http://%s:%d", host, port)
    }

    fun getAuthority(): String {
        return String.format("%s:%d", host, port)
    }

    override fun toString(): String {
        return String.format("host: %s, port: %d", host, port)
    }

    /**
     * The InetSocketAddress constructor may try to resolve the host name, and it rejects ports
     * outside 0 to 65535.
     */
    fun toSocketAddress(): SocketAddress {
        return InetSocketAddress(host, port)
    }

    companion object {

        fun create(host: String, port: Int): SMAddress {
            return SMAddress(host, port)
        }
    }
}
