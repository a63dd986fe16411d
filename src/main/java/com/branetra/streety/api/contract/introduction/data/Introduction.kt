/*
 * Parcelable record of one introduction from a posting user's residence to a target user's
 * residence, with its message, creation time and a response that may be null.
 */
package com.branetra.streety.api.contract.introduction.data

import android.os.Parcelable
import com.branetra.streety.api.contract.account.data.UserResidence
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.ZonedDateTime

@Parcelize
data class Introduction(
    val id: String,
    val postingUserResidence: UserResidence,
    val targetUserResidence: UserResidence,
    val message: String,
    val creationDate: ZonedDateTime,
    val response: IntroductionResponse?
) : Parcelable {
}
