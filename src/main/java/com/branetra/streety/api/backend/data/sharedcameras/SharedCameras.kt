/*
 * Holds the owned and guest camera lists read from JSON; each stays null until its key is parsed.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class SharedCameras(
        @JsonField(name = ["ownedCameras"])
        var ownedCameras: List<SharedCameraResponse>? = null,

        @JsonField(name = ["guestCameras"])
        var guestCameras: List<SharedCameraResponse>? = null
)
