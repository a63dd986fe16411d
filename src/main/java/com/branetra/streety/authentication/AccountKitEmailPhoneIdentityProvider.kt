/*
 * Wraps the current AccountKit access token as an EmailPhoneAccessToken, returning null when
 * AccountKit has no current token.
 */
package com.branetra.streety.authentication

import com.facebook.accountkit.AccountKit

class AccountKitEmailPhoneIdentityProvider : EmailPhoneIdentityProvider {
    override fun getCurrentAccessToken(): EmailPhoneAccessToken? {
        return AccountKit.getCurrentAccessToken()?.let {
            EmailPhoneAccessToken.AccountKitToken(it)
        }
    }
}
