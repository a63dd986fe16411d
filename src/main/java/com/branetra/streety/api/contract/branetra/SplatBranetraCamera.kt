/*
 * Holds one camera record under short JSON keys. Every property is nullable, but only
 * playbackEnabled defaults to false, so a missing "dvre" key reads as false.
 */
package com.branetra.streety.api.contract.branetra

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class SplatBranetraCamera
(
   @JsonField(name = ["cmac"]) var macAddress: String? = null,
   @JsonField(name = ["cpt"]) var noIdea: Int? = null,
   @JsonField(name = ["did"]) var panelCameraId: Int? = null,
   @JsonField(name = ["dn"]) var deviceName: String? = null,
   @JsonField(name = ["dvre"]) var playbackEnabled: Boolean? = false,
   @JsonField(name = ["t"]) var cameraType: String? = null
)
