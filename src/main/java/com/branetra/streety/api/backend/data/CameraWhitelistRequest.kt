/*
 * Request body carrying the swCameraUUIDs list of strings; both the list and its entries may be
 * null.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField

@com.bluelinelabs.logansquare.annotation.JsonObject
data class CameraWhitelistRequest (

    @JsonField(name = ["swCameraUUIDs"])
    var swCameraUUIDs: List<String?>? = null
)
