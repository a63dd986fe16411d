/*
 * Holds a neighbor record for LoganSquare JSON mapping, embedding a Location; camerasAvailable
 * uses the JSON key "whitelistedCameraAvailable".
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * The four interaction and connection flags are non-null with a false default, so a missing key
 * reads as false, while moved stays null when absent and so can tell "unknown" apart from false.
 */
@JsonObject
data class Neighbor(

        @JsonField(name = [("location")])
        var location: Location? = null,

        @JsonField(name = [("avatarUrl")])
        var avatarUrl: String? = null,

        @JsonField(name = [("moved")])
        var moved: Boolean? = null,

        @JsonField(name = [("preferredName")])
        var preferredName: String? = null,

        @JsonField(name = [("receivedInteraction")])
        var receivedInteraction: Boolean = false,

        @JsonField(name = [("residenceId")])
        var residenceId: String? = null,

        @JsonField(name = [("sentInteraction")])
        var sentInteraction: Boolean = false,

        @JsonField(name = [("userId")])
        var userId: String? = null,

        @JsonField(name = [("branetraConnected")])
        var branetraConnected: Boolean = false,

        @JsonField(name = [("whitelistedCameraAvailable")])
        var camerasAvailable: Boolean = false
)
