/*
 * Holds a clip-creation reply: a success flag that defaults to false, and optional clip data.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class CreateDVRClipResponse(
    @JsonField var success: Boolean = false,
    @JsonField var clip: DVRClipData? = null
)
