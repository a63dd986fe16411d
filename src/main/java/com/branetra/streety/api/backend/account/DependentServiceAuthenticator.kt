/*
 * Declares a single email-and-password check, returning an RxJava 1 Completable.
 */
package com.branetra.streety.api.backend.account

import rx.Completable

interface DependentServiceAuthenticator {
  fun authenticate(email: String, password: String): Completable
}
