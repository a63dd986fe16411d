/*
 * Holds a camera's start and end time, both 0 by default. @JvmOverloads also exposes the
 * constructors to Java callers.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class TimeRange @JvmOverloads constructor(

        @JsonField(name = arrayOf("start_time"))
        var startTime: Long = 0,
        @JsonField(name = arrayOf("end_time"))
        var endTime: Long = 0
)
