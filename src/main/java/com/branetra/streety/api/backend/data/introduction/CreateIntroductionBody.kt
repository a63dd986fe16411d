/*
 * Request body with a message string and a list of ids sent as neighborResidenceIds; both default
 * to null, so the no-argument constructor gives an empty body.
 */
package com.branetra.streety.api.backend.data.introduction

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class CreateIntroductionBody @JvmOverloads constructor (
        @JsonField(name = arrayOf("message"))
        var message: String? = null,

        @JsonField(name = arrayOf("neighborResidenceIds"))
        var targetNeighborIds: List<String>? = null
)
