/*
 * Holds one residence record that LoganSquare maps to and from JSON, with timestamps read and
 * written through ZonedDateTimeConverter and the JSON key "updatedTime" bound to modificationTime.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import org.threeten.bp.ZonedDateTime

/**
 * Every property defaults to null, so Kotlin provides the no-argument constructor that the
 * mapper's parse uses via Residence(); any key absent from the JSON leaves its property null, and
 * serialize writes the plain-valued properties only when they are non-null.
 */
@JsonObject
data class Residence(
        @JsonField(name = arrayOf("id"))
        var id: String? = null,

        @JsonField(name = arrayOf("creationTime"), typeConverter = ZonedDateTimeConverter::class)
        var creationTime: ZonedDateTime? = null,

        @JsonField(name = arrayOf("updatedTime"), typeConverter = ZonedDateTimeConverter::class)
        var modificationTime: ZonedDateTime? = null,

        @JsonField(name = arrayOf("visible"))
        var visible: Boolean? = null,

        @JsonField(name = arrayOf("occupancyConfirmed"))
        var occupancyConfirmed: Boolean? = null,

        @JsonField(name = arrayOf("moved"))
        var moved: Boolean? = null,

        @JsonField(name = arrayOf("neighborhoodRadius"))
        var neighborhoodRadius: Int? = null,

        @JsonField(name = arrayOf("location"))
        var location: Location? = null,

        @JsonField(name = arrayOf("sentInteraction"))
        var sentInteraction: Boolean? = null,

        @JsonField(name = arrayOf("receivedInteraction"))
        var receivedInteraction: Boolean? = null,

        @JsonField(name = arrayOf("panelId"))
        var panelId: Long? = null,

        @JsonField(name = arrayOf("sentInvites"))
        var sentInvites: Boolean? = null
)
