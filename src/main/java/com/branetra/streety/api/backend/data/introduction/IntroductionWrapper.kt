/*
 * Wraps one Introduction under the JSON key introduction, for payloads nested one level deep.
 */
package com.branetra.streety.api.backend.data.introduction

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class IntroductionWrapper (

        @JsonField(name = ["introduction"])
        var introduction: Introduction? = null
)
