/*
 * Carries two nullable strings from a response: the value of "hw_id" and the value of
 * "pkcs12_b64". Both stay null unless set.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class HardwareAndCertsResponse(

        @JsonField(name = ["pkcs12_b64"])
        var p12ClientCert: String? = null,
        @JsonField(name = ["hw_id"])
        var hardwareId: String? = null

)
