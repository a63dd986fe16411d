/*
 * Data holders that LoganSquare maps to JSON: a list under "devices", each entry an object with an
 * "hw_id" string.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class HardwareList (
    @JsonField(name = ["devices"])
    var hardwareList : List<Hardware>? = null
){
    @JsonObject
    data class Hardware (
        @JsonField(name = ["hw_id"])
        var hardwareId: String? = null
    )
}
