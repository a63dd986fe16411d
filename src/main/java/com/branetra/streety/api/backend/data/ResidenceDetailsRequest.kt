/*
 * Holds the request body for residence details, stored under the same JSON names that its mapper
 * uses. A request built with no arguments says occupancy is confirmed and the user has not moved,
 * and it leaves every optional field null.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class ResidenceDetailsRequest(
    @field:JsonField(name = ["occupancyConfirmed"])
    var occupancyConfirmed: Boolean = true,

    @field:JsonField(name = ["moved"])
    var moved: Boolean = false,

    @field:JsonField(name = ["neighborhoodRadius"])
    var neighborhoodRadius: Int? = null,

    @field:JsonField(name = ["panelId"])
    var panelId: Long? = null,

    @field:JsonField(name = ["location"])
    var location: Location? = null,

    @field:JsonField(name = ["sentInvites"])
    var sentInvites: Boolean? = null
)
