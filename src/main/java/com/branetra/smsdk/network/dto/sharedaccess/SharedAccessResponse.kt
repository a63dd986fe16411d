/*
 * Holds a shared access reply as two nullable properties, a hardware id string and a nested
 * SharedAccessToken, bound to JSON keys hwid and access_token.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class SharedAccessResponse(

        @JsonField(name = arrayOf("hwid"))
        var hardwareId: String? = null, // the hardware id

        @JsonField(name = arrayOf("access_token"))
        var token: SharedAccessToken? = null // the token contents

)
