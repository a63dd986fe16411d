/*
 * Holds one video response read from the backend, with residence id, creation time, share list and
 * response id all nullable so any key may be absent.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import org.threeten.bp.ZonedDateTime

/**
 * Null defaults give the no-argument constructor that the mapper fills field by field.
 */
@JsonObject
data class SimplifiedVideoResponse(@JsonField(name = ["residenceId"]) var postingResidenceId: String? = null,
                                   @JsonField(name = ["creationTime"], typeConverter = ZonedDateTimeConverter::class)
                                   var creationTime: ZonedDateTime? = null,
                                   @JsonField(name = ["videoShares"]) var videoShares: List<SimplifiedVideoShare>? = null,
                                   @JsonField(name = ["videoResponseId"]) var videoResponseId: String? = null) {
}
