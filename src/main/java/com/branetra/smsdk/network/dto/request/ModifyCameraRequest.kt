/*
 * JSON body with a day count; days defaults to 0, giving the no-argument constructor the mapper's
 * parse uses.
 */
package com.branetra.smsdk.network.dto.request

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import kotlin.jvm.JvmOverloads

@JsonObject
data class ModifyCameraRequest @JvmOverloads constructor(
        @JsonField(name = ["days"])
        var days: Int = 0
)
