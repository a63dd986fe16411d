/*
 * Holds one residence id, sent as residenceId; a null id is left out when written.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class CameraResidence (
  @JsonField(name = arrayOf("residenceId"))
  var residenceId: String? = null
)
