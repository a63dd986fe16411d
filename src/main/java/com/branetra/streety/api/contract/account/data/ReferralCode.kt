/*
 * Serializable closed set of referral sources: none, a link carrying a user id, or a badge code.
 */
package com.branetra.streety.api.contract.account.data

import java.io.Serializable

sealed class ReferralCode : Serializable {

    object None : ReferralCode()
    data class FirebaseLink(val userId: String) : ReferralCode()
    data class BadgeCode(val code: String) : ReferralCode()

}
