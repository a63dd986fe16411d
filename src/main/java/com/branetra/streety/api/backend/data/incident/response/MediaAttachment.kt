/*
 * Holds one media attachment read from or written to JSON, with every property nullable and
 * defaulting to null, so the mapper can build an empty instance and fill the properties one key at
 * a time.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class MediaAttachment(
    @JsonField(name = ["id"]) var id: String? = null,
    @JsonField(name = ["fullUrl"]) var fullUrl: String? = null,
    @JsonField(name = ["thumbnailUrl"]) var thumbnailUrl: String? = null,
    @JsonField(name = ["contentType"]) var contentType: String? = null,
    @JsonField(name = ["filename"]) var filename: String? = null,
    @JsonField(name = ["fullContentLength"]) var fullContentLength: Long? = null,
    @JsonField(name = ["thumbnailContentLength"]) var thumbnailContentLength: Long? = null
)
