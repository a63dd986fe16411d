/*
 * Carries one shared-camera request: the camera's ids and name, plus residences to add and to
 * remove. Each property defaults to null, and the JSON keys differ from several property names, as
 * the annotations show.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class SharedCameraRequest (
  @JsonField(name = arrayOf("platformCameraId"))
  var panelCameraId: Int? = null,
  @JsonField(name = arrayOf("monkeyId"))
  var hardwareId: String? = null,
  @JsonField(name = arrayOf("cameraName"))
  var cameraName: String? = null,
  @JsonField(name = arrayOf("addCameraResidences"))
  var addCameraResidence: List<CameraResidence>? = null,
  @JsonField(name = arrayOf("removeCameraResidences"))
  var removeCameraResidence: List<CameraResidence>? = null
)
