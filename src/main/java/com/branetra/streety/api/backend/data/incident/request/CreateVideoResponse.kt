/*
 * Carries the list of video shares read from the JSON key videoShares; when the key is absent, the
 * list stays empty.
 */
package com.branetra.streety.api.backend.data.incident.request

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.data.incident.response.VideoShare

@JsonObject
data class CreateVideoResponse(
        @JsonField(name = ["videoShares"])
        var videoShares: List<VideoShare> = emptyList()
)
