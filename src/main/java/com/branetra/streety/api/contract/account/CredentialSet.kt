/*
 * Parcelable triple of alias, username and password for passing between components.
 */
package com.branetra.streety.api.contract.account

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CredentialSet(
    val alias: String,
    val username: String,
    val password: String
) : Parcelable
