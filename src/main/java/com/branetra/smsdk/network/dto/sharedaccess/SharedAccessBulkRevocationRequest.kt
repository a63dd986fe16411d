package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import java.util.LinkedList

/**
 * This holds a list of access token ids to revoke.
 *
 * ```
 * {
 *   "access_token_ids": [
 *       "string",
 *       "string"
 *   ]
 * }
 * ```
 */
@JsonObject
data class SharedAccessBulkRevocationRequest (
    @JsonField(name = ["access_token_ids"])
    var accessTokens: MutableList<String> = LinkedList<String>()
) {

    /**
     * Adds a new access token to the list
     *
     * @param accessToken the access token id to add
     */
    fun addAccessToken(accessToken: String) {
        // Appends in place. Order is kept and the same id may appear more than once.
        accessTokens.add(accessToken)
    }

}
