/*
 * Parcelable description of one login provider: its type key plus a display name and URIs for
 * authentication, association and icon.
 */
package com.branetra.streety.api.contract.account

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IdentityProvider(
    val type: String,
    val name: String,
    val authUri: String,
    val associateUri: String,
    val iconUri: String
) : Parcelable {
    /**
     * Known type values; the string values, not the constant names, are what a type must equal.
     */
    companion object {
        const val BRANETRA = "branetraPing"
        const val ARLO = "arlo"
        const val GOOGLE = "google"
        const val FACEBOOK = "facebook"
        const val ACCOUNTKIT = "accountKit"
    }
}
