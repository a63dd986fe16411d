/*
 * Holds the parsed body of an address lookup: one nested address object, with getters on the outer
 * class that read through to it.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * {
 * "address" :  {
 * "host" : "device.example.",
 * "port" : 5577,
 * "protocol" : "UDP",
 * "local_ip" : "192.168.1.135",
 * "local_port" : 56010
 * }
 * }
 */
@JsonObject
data class MachoManLookupResponse (
        @JsonField(name = ["address"])
        var address: Address? = null) {
    val host: String?
        get() = address?.host

    val localIP: String?
        get() = address?.localIP

    /**
     * Unlike host and localIP, port and localPort require address to be set and throw when the
     * response had no address; a port missing inside the object reads as 0.
     */
    val port: Int
        get() = address!!.port

    val localPort: Int
        get() = address!!.localPort

    @JsonObject
    data class Address (
        @JsonField(name = ["host"])
        var host: String? = null,
        @JsonField(name = ["local_ip"])
        var localIP: String? = null,
        @JsonField(name = ["local_port"])
        var localPort: Int = 0,
        @JsonField(name = ["port"])
        var port: Int = 0,
        @JsonField(name = ["protocol"])
        var protocol: String? = null)
}
