/*
 * Top-level envelope whose single sharedCameras key holds the owned and guest camera lists.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class SharedCamerasWrapper(
        @JsonField(name = ["sharedCameras"])
        var sharedCameras: SharedCameras? = null
)
