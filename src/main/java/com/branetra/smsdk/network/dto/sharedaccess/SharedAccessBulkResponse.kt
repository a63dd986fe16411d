package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import java.util.LinkedList

/**
 * This contains the response from making a bulk shared access request
 *
 * ```
 * {
 *   "tokens": [
 *     {SharedAccessResponse},
 *     {SharedAccessResponse}
 *   ]
 * }
 * ```
 */
@JsonObject
data class SharedAccessBulkResponse (
    @JsonField(name = ["tokens"])
    var tokens: MutableList<SharedAccessResponse> = LinkedList<SharedAccessResponse>()
) {

    /**
     * Adds a new token to the list
     *
     * @param token the token to add
     */
    fun addTokens(token: SharedAccessResponse) {
        // Appends in place, so the order of calls is the order the tokens are written in the
        // "tokens" array.
        tokens.add(token)
    }

}
