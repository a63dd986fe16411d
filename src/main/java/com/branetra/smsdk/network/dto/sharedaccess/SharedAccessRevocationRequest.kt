/*
 * Holds the id of the access token to revoke, mapped to JSON key access_token_id and null by
 * default.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class SharedAccessRevocationRequest @JvmOverloads constructor(

        @JsonField(name = arrayOf("access_token_id"))
        var tokenId: String? = null // the id of the token

)
