/*
 * Holds a location record for LoganSquare JSON mapping; every field is nullable so absent keys
 * stay null, and streetAddress uses the JSON key "address".
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class Location(

        @JsonField(name = [("id")])
        var id: String? = null,

        @JsonField(name = [("address")])
        var streetAddress: String? = null,

        @JsonField(name = [("latitude")])
        var latitude: Double? = null,

        @JsonField(name = [("longitude")])
        var longitude: Double? = null
)
