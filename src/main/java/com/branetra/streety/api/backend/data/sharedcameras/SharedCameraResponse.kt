/*
 * Holds one shared camera as the backend sends it, with each property bound to a JSON key of a
 * different name. Every field has a default, so the mapper can build an empty instance and fill it
 * in.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.data.Neighbor

/**
 * Both booleans default to false, so a missing dvrEnabled or whitelisted key reads as false.
 */
@JsonObject
data class SharedCameraResponse(@JsonField(name = ["ownerNeighbor"]) var owner: Neighbor? = null,
                                @JsonField(name = ["platformCameraId"]) var panelCameraId: Int? = null,
                                @JsonField(name = ["swCameraUuid"]) var id: String? = null,
                                @JsonField(name = ["monkeyId"]) var hardwareId: String? = null,
                                @JsonField(name = ["cameraName"]) var cameraName: String? = null,
                                @JsonField(name = ["sharedCameraResidence"]) var sharedCameraUsers: List<SharedUserToken>? = null,
                                @JsonField(name = ["dvrEnabled"]) var playbackEnabled: Boolean = false,
                                @JsonField(name = ["whitelisted"]) var whitelisted: Boolean = false)
