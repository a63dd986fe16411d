/*
 * Pairs an access token with a Neighbor record; the JSON key neighbor fills the sharedUser
 * property.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.data.Neighbor

@JsonObject
data class SharedUserToken (
    @JsonField(name = ["accessToken"])
    var accessToken: String? = null,

    @JsonField(name = ["neighbor"])
    var sharedUser: Neighbor? = null
)
