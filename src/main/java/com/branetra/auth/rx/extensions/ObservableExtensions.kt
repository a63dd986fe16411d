package com.branetra.auth.rx.extensions

import com.branetra.auth.rx.AuthDetailsTransformer
import com.branetra.auth.rx.ExpectHttpErrorTransformer
import com.branetra.auth.rx.ExpectedErrorCode

import io.reactivex.Observable

/**
 * Transforms a source observable into another observable that emits an ExpectedErrorCode
 * if the expected http error is emitted. Any other item, completion, or error is
 * reported downstream as an error.
 */
fun <T> Observable<T>.expectHttpError(expectedCode: Int,
                                      creationStack: Throwable): Observable<ExpectedErrorCode> {
    // The creation stack is passed through so errors point at the caller rather than at the Rx
    // internals.
    return compose(ExpectHttpErrorTransformer(expectedCode, creationStack))
}

/**
 * Transforms a source observable error based on the default, Oauth authenicate header:
 *
 *     HTTP/1.1 401 Unauthorized
 *     WWW-Authenticate: Bearer realm="device", device-friendly-name="Jaguar", some-other-arbitrary-header="https://maybe.a.url/or-a-path"
 *
 * results in a map that looks like:
 *
 *     { "realm"="device", "device-friendly-name"="Jaguar", "some-other-arbitrary-header"="https://maybe.a.url/or-a-path" }
 */
fun <T> Observable<T>.asDefaultAuthDetailsObservable(
        creationStack: Throwable): Observable<Map<String, String>> =
        compose(AuthDetailsTransformer(creationStack))
