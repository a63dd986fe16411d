/*
 * Parcelable record of an account type name and email, with an authentication-issue flag that
 * defaults to false.
 */
package com.branetra.streety.api.contract.account.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AssociatedAccountType (
        val typeName: String,
        val email: String,
        val authenticationIssue: Boolean = false
):Parcelable
