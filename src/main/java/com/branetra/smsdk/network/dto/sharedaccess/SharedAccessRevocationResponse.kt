package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * Revocation result; revoked defaults to false, so a response lacking the field reads as not
 * revoked.
 */
@JsonObject
data class SharedAccessRevocationResponse(

        @JsonField(name = arrayOf("revoked"))
        var revoked: Boolean = false, // whether the token is revoked

        @JsonField(name = arrayOf("access_token_id"))
        var accessTokenId: String? = null // the id of the revoked access token

)
