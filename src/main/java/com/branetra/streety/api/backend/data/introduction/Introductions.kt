/*
 * Holds the list under the JSON key "introductions", left null when the key is absent so a
 * no-argument construction works.
 */
package com.branetra.streety.api.backend.data.introduction

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class Introductions(@JsonField(name = ["introductions"])
                         var introductions: List<Introduction>? = null)
