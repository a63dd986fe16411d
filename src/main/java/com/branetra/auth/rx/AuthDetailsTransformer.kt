package com.branetra.auth.rx

import com.branetra.auth.rx.extensions.expectHttpError
import com.branetra.auth.util.AuthHeaderUtil

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * Transforms source observables into a map of auth details. A response like:
 *
 *        HTTP/1.1 401 Unauthorized
 *        WWW-Authenticate: Bearer realm="device", callback-url="<callback url>", ssid-scope-url="<ssid scope url>"
 *
 * results in a map that looks like:
 *
 *         { ‘callback-url’ to '<callback url>', ‘ssid-scope-url’ to ‘<ssid scope url>’ }
 *
 * Or to use the extension:
 *         val authDetails = someObservable.asDefaultAuthDetailsObservable(RuntimeException())
 *
 */
open class AuthDetailsTransformer<T>(val creationStack: Throwable) : ObservableTransformer<T, Map<String, String>> {
    /**
     * Only a 401 HttpException passes through; any item, completion or other error reaches the
     * subscriber as an error, so the map never runs for those.
     */
    override fun apply(t: Observable<T>) = t.expectHttpError(401, creationStack)
            .map {
                // Header lookup is case-insensitive in OkHttp; a 401 without WWW-Authenticate
                // throws here and surfaces downstream as an error.
                val authDetailsHeader = it.response.headers()["www-authenticate"]!!
                AuthHeaderUtil.parseAuthDetailsHeaderString(authDetailsHeader)
            }
}
