/*
 * Holds the JSON body for registering a user's device; userDeviceName travels as deviceName and
 * deviceId as deviceUuid.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * Every property has a default, so the mapper can build an empty instance; vendorName starts as
 * android.
 */
@JsonObject
data class RegisterDeviceForUserBody(
    @JsonField(name = ["deviceName"])
    var userDeviceName: String? = null,
    @JsonField(name = ["hardwareVersion"])
    var hardwareVersion: String? = null,
    @JsonField(name = ["vendorPushToken"])
    var vendorPushToken: String? = null,
    @JsonField(name = ["vendorName"])
    var vendorName: String = "android",
    @JsonField(name = ["firebasePushToken"])
    var firebasePushToken: String? = null,
    @JsonField(name = ["deviceUuid"])
    var deviceId: String? = null
)
