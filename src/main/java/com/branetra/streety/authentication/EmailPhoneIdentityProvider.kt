/*
 * Supplies the current email or phone access token, which may be null.
 */
package com.branetra.streety.authentication

interface EmailPhoneIdentityProvider {

    fun getCurrentAccessToken(): EmailPhoneAccessToken?
}
