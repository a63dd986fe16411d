/*
 * Holds one message from the incident JSON: its text, residence id, creation time read through
 * ZonedDateTimeConverter, an ignored flag and an optional list of media attachments.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import org.threeten.bp.ZonedDateTime

/**
 * ignored is the only property that is not nullable, and it stays false when its key is absent.
 */
@JsonObject
data class MessageResponse(
    @JsonField(name = ["id"]) var id: String? = null,
    @JsonField(name = ["residenceId"]) var residenceId: String? = null,
    @JsonField(name = ["message"]) var message: String? = null,
    @JsonField(name = ["creationTime"], typeConverter = ZonedDateTimeConverter::class)
    var creationTime: ZonedDateTime? = null,
    @JsonField(name = ["ignored"]) var ignored: Boolean = false,
    // Sent and received as "mediaAttachments"
    @JsonField(name = ["mediaAttachments"]) var attachments: List<MediaAttachment>? = null
)
