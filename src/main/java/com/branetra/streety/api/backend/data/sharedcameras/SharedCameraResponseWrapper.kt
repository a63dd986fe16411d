/*
 * Carries the single sharedCameraToken string, which stays null when the key is absent.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class SharedCameraResponseWrapper(@JsonField(name = ["sharedCameraToken"]) var sharedCameraToken: String? = null)
