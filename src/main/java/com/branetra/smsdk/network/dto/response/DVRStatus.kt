/*
 * Holds the DVR status response and answers two questions from it. Each JSON block maps onto one
 * of the nested data classes, which the per-block mappers fill and write. The key/value entries
 * are copied into a private map when it is first read. version() and isAuthenticated() both read
 * that map, so both need entries to be set.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessToken

@JsonObject
data class DVRStatus(
    @JsonField(name = ["entry"])
    var entries: List<Entry>? = null,
    @JsonField(name = ["policy"])
    var policy: PolicyStatus? = null,
    @JsonField(name = ["cameras"])
    var cameras: List<CameraStatus>? = null,
    @JsonField(name = ["panel"])
    var panel: PanelStatus? = null,
    @JsonField(name = ["access"])
    var sharedAccess: SharedAccessStatus? = null,
    @JsonField(name = ["quotas"])
    var quotas: List<QuotaStatus>? = null
) {
    /**
     * Declared outside the constructor, so the data class's equals, hashCode, toString and copy
     * ignore it. A copy starts with no cached map and builds its own when first used.
     */
    private var status: MutableMap<String, String>? = null

    // Built once from the key/value entries on first use
    private val statusMap: MutableMap<String, String>
        get() {
            // Needs entries to be non-null and every entry to have both a key and a value. Once
            // built, the cached map is returned as it is, so later changes to entries do not reach
            // it.
            if (status == null) {
                status = HashMap()
                for (item in entries!!) {
                    // With duplicate keys the later entry wins, because put replaces the earlier
                    // value.
                    status!!.put(item.key!!, item.value!!)
                }
            }
            return status!!
        }

    /**
     * Parses the "version" entry as a decimal Int: the value "12" gives 12, and a missing entry
     * gives -1. A non-numeric value makes toInt throw NumberFormatException.
     */
    fun version(): Int {
        return if (statusMap.containsKey(VERSION)) {
            statusMap[VERSION]!!.toInt()
        } else {
            NO_VERSION
        }
    }

    /**
     * True only when the "auth-status" value is exactly "logged in", with the same case and
     * spacing; a missing key or any other value, such as "Logged In", gives false.
     */
    fun isAuthenticated(): Boolean {
        return if (statusMap.containsKey(AUTH_STATUS)) {
            statusMap[AUTH_STATUS] == AUTH_STATUS_LOGGED_IN
        } else {
            false
        }
    }

    /**
     * Keys and values used in the status entries. In this class, only VERSION, AUTH_STATUS,
     * AUTH_STATUS_LOGGED_IN and NO_VERSION are read.
     */
    companion object {
        val VERSION = "version"
        val BUILD_TIMESTAMP = "build-timestamp"
        val STATUS = "status"
        val HARDWARE_TYPE = "hardware-type"
        val AUTH_STATUS = "auth-status"
        val LAST_ERROR = "last-error"
        val NO_VERSION = -1

        val STATUS_READY = "ready"
        val AUTH_STATUS_LOGGED_IN = "logged in"

        val UNAUTHORIZED = "401"
    }

    /**
     * Every parameter has a default, so these classes get a no-argument constructor, which the
     * mappers call before filling the fields.
     */
    @JsonObject
    data class Entry(
        @JsonField(name = ["key"])
        var key: String? = null,
        @JsonField(name = ["value"])
        var value: String? = null
    )

    @JsonObject
    data class CameraStatus(
        @JsonField(name = ["id"])
        var id: Int = 0,
        @JsonField(name = ["name"])
        var name: String? = null,
        @JsonField(name = ["days"])
        var days: Int = 0,
        @JsonField(name = ["disabled"])
        var disabled: Boolean = false,
        @JsonField(name = ["url"])
        var url: String? = null,
        @JsonField(name = ["raw_url"])
        var rawUrl: String? = null,
        @JsonField(name = ["sdurl"])
        var sdUrl: String? = null,
        @JsonField(name = ["raw_sdurl"])
        var rawSdUrl: String? = null
    )

    @JsonObject
    data class PanelStatus(
        @JsonField(name = ["id"])
        var id: Long = 0L,
        @JsonField(name = ["timezone"])
        var timezone: String? = null,
        @JsonField(name = ["version"])
        var version: String? = null
    )

    @JsonObject
    data class PolicyStatus(
        @JsonField(name = ["default_camera_days"])
        var defaultCameraDays: Int = 0,
        @JsonField(name = ["max_cameras_enabled"])
        var maxEnabledCameras: Int = 0
    )

    /**
     * The JSON names are capitalised here, unlike in the other blocks, and must match the keys in
     * its mapper exactly.
     */
    @JsonObject
    data class QuotaStatus(
        @JsonField(name = ["Name"])
        var name: String? = null,
        @JsonField(name = ["Usage"])
        var usage: Long = 0L,
        @JsonField(name = ["Reservation"])
        var reservation: Long = 0L,
        @JsonField(name = ["TeamUsage"])
        var teamUsage: Long = 0L,
        @JsonField(name = ["TeamSoftLimit"])
        var teamSoftLimit: Long = 0L,
        @JsonField(name = ["TeamHardLimit"])
        var teamHardLimit: Long = 0L

    )

    @JsonObject
    data class SharedAccessStatus(
        @JsonField(name = ["can_browse_streams"])
        var canBrowseStreams: Boolean = false,
        @JsonField(name = ["can_create_clips"])
        var canCreateClips: Boolean = false,
        @JsonField(name = ["access_token"])
        var accessToken: SharedAccessToken? = null
    )
}
