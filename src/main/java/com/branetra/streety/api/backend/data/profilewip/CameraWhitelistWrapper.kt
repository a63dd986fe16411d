/*
 * Wraps camera identifiers carried under the JSON key "swCameraUUIDs". The list is null when the
 * key is missing.
 */
package com.branetra.streety.api.backend.data.profilewip

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class CameraWhitelistWrapper(@JsonField(name = ["swCameraUUIDs"])
                                  var swCameraWhitelist: List<String>? = null)
