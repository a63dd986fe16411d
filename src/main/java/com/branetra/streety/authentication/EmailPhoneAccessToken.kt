/*
 * Sealed wrapper whose only variant holds an Account Kit access token.
 */
package com.branetra.streety.authentication

import com.facebook.accountkit.AccessToken

sealed class EmailPhoneAccessToken {

    data class AccountKitToken(val token: AccessToken) : EmailPhoneAccessToken()
}
