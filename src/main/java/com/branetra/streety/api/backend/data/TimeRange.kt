/*
 * Holds an optional start and end time, each converted by ZonedDateTimeConverter and null when
 * built with no arguments. Nothing here checks that startTime comes before endTime.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import org.threeten.bp.ZonedDateTime

@JsonObject
data class TimeRange(
    @field:JsonField(name = ["startTime"], typeConverter = ZonedDateTimeConverter::class)
    var startTime: ZonedDateTime? = null,

    @field:JsonField(name = ["endTime"], typeConverter = ZonedDateTimeConverter::class)
    var endTime: ZonedDateTime? = null
)
