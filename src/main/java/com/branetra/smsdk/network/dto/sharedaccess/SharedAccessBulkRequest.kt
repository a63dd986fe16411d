package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessToken.SharedAccessTokenOptions

import java.util.LinkedList

/**
 * This holds a list of shared access token options
 *
 * ```
 * {
 *   "options": [
 *       {SharedAccessTokenOptions},
 *       {SharedAccessTokenOptions}
 *   ]
 * }
 * ```
 *
 */
@JsonObject
data class SharedAccessBulkRequest (
    @JsonField(name = ["options"])
    var options: MutableList<SharedAccessTokenOptions> = LinkedList<SharedAccessTokenOptions>()
) {

    /**
     * Adds a new options object to the list
     *
     * @param option the option to add
     */
    fun addOption(option: SharedAccessTokenOptions) {
        // Appends in place, so the order of calls is the order the options are written in the
        // "options" array. Duplicates are kept.
        options.add(option)
    }

}
