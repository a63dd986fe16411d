package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessToken.SharedAccessTokenOptions

/**
 * This is used to make a shared access request
 *
 * ```
 * {
 *   "options": {SharedAccessTokenOptions}
 * }
 * ```
 *
 */
@JsonObject
data class SharedAccessRequest @JvmOverloads constructor(
    @JsonField(name = ["options"])
    var options: SharedAccessTokenOptions? = null
)
