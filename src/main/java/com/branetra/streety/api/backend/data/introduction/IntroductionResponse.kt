/*
 * Holds the value of an Introduction's response key: a status string under the JSON key
 * responseStatus and a creation time read through ZonedDateTimeConverter, both defaulting to null.
 */
package com.branetra.streety.api.backend.data.introduction

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import org.threeten.bp.ZonedDateTime

@JsonObject
data class IntroductionResponse(

        @JsonField(name = ["responseStatus"])
        var response:String? = null,

        @JsonField(name = ["creationTime"], typeConverter = ZonedDateTimeConverter::class)
        var creationTime : ZonedDateTime? = null
)
