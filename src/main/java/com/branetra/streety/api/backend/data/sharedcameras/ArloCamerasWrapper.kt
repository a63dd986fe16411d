package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * Wraps the arloCameras node of a response
 */
@JsonObject
data class ArloCamerasWrapper (
  @JsonField(name = arrayOf("arloCameras"))
  var arloCameras: ArloCameras? = null
)
