/*
 * Holds a single status string read from the responseStatus key; it stays null when the key is
 * absent.
 */
package com.branetra.streety.api.backend.data.introduction

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class CreateIntroductionResponseBody @JvmOverloads constructor (
        @JsonField(name = arrayOf("responseStatus"))
        var response: String? = null
)
