/*
 * Contract for logging in with email and password, emitting the resulting user.
 */
package com.branetra.streety.authentication

import com.branetra.streety.api.contract.account.data.User
import io.reactivex.Observable

interface StreetyAuthenticator {

    fun login(email: String, password: String): Observable<User>
}
