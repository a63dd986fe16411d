package com.branetra.streety.api.backend.data.introduction

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.data.Neighbor
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import org.threeten.bp.ZonedDateTime

/**
 * Model class for Introductions.
 *
 */
@JsonObject
data class Introduction(

        @JsonField(name = ["id"])
        var id: String? = null,

        @JsonField(name = ["senderNeighbor"])
        var postingNeighbor: Neighbor? = null,

        @JsonField(name = ["receiverNeighbor"])
        var targetNeighbor: Neighbor? = null,

        @JsonField(name = ["message"])
        var message:String? = null,

        @JsonField(name = ["creationTime"], typeConverter = ZonedDateTimeConverter::class)
        var creationTime : ZonedDateTime? = null,

        @JsonField(name = ["response"])
        var response:IntroductionResponse? = null

)
