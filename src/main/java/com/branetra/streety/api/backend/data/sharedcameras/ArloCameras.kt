/*
 * Groups two lists of camera responses, owned and guest, each left null unless its JSON key
 * supplies an array.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class ArloCameras(
    @JsonField(name = ["ownedCameras"])
    var ownedCameras: List<ArloCameraResponse>? = null,
    @JsonField(name = ["guestCameras"])
    var guestCameras: List<ArloCameraResponse>? = null)
