/*
 * Turns a login Completable into an Observable that emits one LoginResult, choosing the subclass
 * from the type of any failure.
 */
package com.branetra.streety.api.contract.account

import com.fasterxml.jackson.core.JsonParseException
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException

sealed class LoginResult {

  class Success : LoginResult()
  class BadCredentials : LoginResult()
  data class HttpError(val error: HttpException) : LoginResult()
  data class UnknownResponse(val error: Throwable) : LoginResult()
  data class NetworkError(val error: Throwable) : LoginResult()
  data class UnknownError(val error: Throwable) : LoginResult()

  companion object {

    @JvmStatic
    fun toLoginResult(
      loginOperation: Completable
    ): Observable<LoginResult> {
      return Observable.fromCallable {
        // Every Throwable is caught, so a failed login is emitted as a result rather than as an
        // onError signal.
        try {
          loginOperation.blockingAwait()
          Timber.i("Login success")
          return@fromCallable Success()
        } catch (e: Throwable) {
          Timber.e(e, "Login failed")
          // blockingAwait wraps checked exceptions in a plain RuntimeException.
          val cause = e.cause
          // The cause is unwrapped only when the class is exactly RuntimeException. For example, a
          // wrapped IOException becomes NetworkError, while a RuntimeException subclass is kept as
          // is.
          val error = if (e.javaClass == RuntimeException::class.java && cause != null) cause else e
          return@fromCallable when (error) {
            is HttpException -> {
              // A 401 status maps to BadCredentials, and any other status, such as 500, maps to
              // HttpError.
              if (error.code() == 401) BadCredentials() else HttpError(error)
            }
            is JsonParseException -> {
              UnknownResponse(error)
            }
            is IOException -> {
              NetworkError(error)
            }
            else -> {
              UnknownError(error)
            }
          }
        }
      }
    }
  }
}
