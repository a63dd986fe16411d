/*
 * Holds the signed-in user's account fields and an optional nested filesystem record, both mapped
 * to snake_case JSON keys through LoganSquare annotations. The helper methods read those fields to
 * give the root volume id, whether the account counts as provisioned, and a name to show.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class UserSelf(
    @JsonField(name = ["filesystem"]) var filesystem: Filesystem? = null,
    @JsonField(name = ["id"]) var id: Int = 0,
    @JsonField(name = ["volumes_available"]) var volumesAvailable: Int = 0,
    @JsonField(name = ["customer_type"]) var customerType: String? = null,
    @JsonField(name = ["fullname"]) var fullName: String? = null,
    @JsonField(name = ["email"]) var email: String? = null,
    @JsonField(name = ["preferredname"]) var preferredName: String? = null,
    @JsonField(name = ["requires_installer"]) var requiresInstaller: Boolean = false
) {

    fun volumeId(): String? {
        return filesystem?.rootVolumeId
    }

    /**
     * A missing filesystem makes the result false, because the null root volume id counts as
     * blank. All three conditions must hold: a non-blank root volume id, zero volumes available,
     * and an initialized filesystem.
     */
    fun isProvisioned(): Boolean {
        return !filesystem?.rootVolumeId.isNullOrBlank() && volumesAvailable == 0 && filesystem?.initialized == true
    }

    /**
     * Falls back from preferred name to full name to email, treating blank strings like null. For
     * example, preferredName " ", fullName "Ann" and email "a@b" give "Ann". The result is null
     * only if email is null and both names are blank.
     */
    fun getDisplayName() : String? {
        val name = if (preferredName.isNullOrBlank()) fullName else preferredName
        return if (name.isNullOrBlank()) email else name
    }

    @JsonObject
    data class Filesystem(
        @JsonField(name = ["root_volume_id"]) var rootVolumeId: String? = null,
        @JsonField(name = ["filesystem_id"]) var filesystemId: String? = null,
        @JsonField(name = ["volumes"]) var volumes: Int = 0,
        @JsonField(name = ["initialized"]) var initialized: Boolean = false
    )
}
