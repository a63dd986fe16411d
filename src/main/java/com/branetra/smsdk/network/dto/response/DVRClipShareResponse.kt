/*
 * Holds the two links returned when a DVR clip is shared; either stays null if the response omits
 * it.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class DVRClipShareResponse(@JsonField(name = ["direct_link"])
                                var directLink: String? = null,
                                @JsonField
                                var link: String? = null)
