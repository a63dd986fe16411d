/*
 * Holds the result of discovering a local node: one optional volume read from JSON, plus an
 * address that has no JSON field, so the mappers never read or write it. The getters expose the
 * volume's id and port and fall back to null or -1 when no volume was parsed.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class LocalNodeDiscoveryResponse(
    @JsonField
    var volume: Volume? = null,

    @Transient
    var address: String? = null
) {
    fun getVolumeId(): String? {
        return volume?.volumeId
    }

    /**
     * -1 means no volume at all; a volume whose JSON lacked "port" yields 0 instead, the Volume
     * default.
     */
    val port: Int get() {
        return volume?.port ?: -1
    }

    @JsonObject
    data class Volume(
        @JsonField(name = ["vol_id"])
        var volumeId: String? = null,
        @JsonField(name = ["hw_id"])
        var hwId: String? = null,
        @JsonField
        var transport: String? = "https",
        @JsonField
        var port: Int = 0,
        @JsonField
        var unprovisioned: Boolean = false,
        @JsonField
        var status: String? = null,
        @JsonField
        var version: Long = 0L
    )
}
