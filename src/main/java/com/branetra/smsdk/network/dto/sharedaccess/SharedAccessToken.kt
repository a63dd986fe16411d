/*
 * Holds a shared-access token as read from JSON: its id, a creation time, and an options block.
 * The options block lists cameras with optional time ranges, an expiry and a clip permission.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * smartDriveHardwareId has no JsonField annotation, so the token mapper never reads or writes it
 * and it stays null after parsing.
 */
@JsonObject
data class SharedAccessToken(

        @JsonField(name = arrayOf("id"))
        var id: String? = null,
        @JsonField(name = arrayOf("created_at"))
        var creationTime: Long = 0,
        @JsonField(name = arrayOf("options"))
        var options: SharedAccessTokenOptions? = null,
        var smartDriveHardwareId: String? = null

) {
    /**
     * expirationTime defaults to 0, not null, so a missing expires_at differs from an explicit
     * null.
     */
    @JsonObject
    data class SharedAccessTokenOptions(

            @JsonField(name = arrayOf("expires_at"))
            var expirationTime: Long? = 0,
            @JsonField(name = arrayOf("cameras"))
            var cameras: List<SharedAccessCamera?>? = null,
            @JsonField(name = arrayOf("can_create_clips"))
            var canCreateClips: Boolean = false

    )

    @JsonObject
    data class SharedAccessCamera(

            @JsonField(name = arrayOf("camera_id"))
            var id: Int = 0,
            @JsonField(name = arrayOf("time_range"))
            var timeRange: TimeRange? = null

    )
}
