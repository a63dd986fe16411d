/*
 * Holds the clip list that LoganSquare maps from the JSON "clips" field.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class ListDVRClipsResponse(
    @JsonField
    var clips: List<DVRClipData>? = null

)
