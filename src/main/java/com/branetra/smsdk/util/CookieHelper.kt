package com.branetra.smsdk.util

import okhttp3.Cookie

/**
 * Cookie helper object for creating session cookies
 */
internal object CookieHelper {

    /**
     * Key used for setting and extracting session tokens
     */
    val SESSION_COOKIE_KEY = "session"

    /**
     * Defines a known domain and path for session cookies
     */
    fun sessionTokenToCookie(sessionToken: String): Cookie {
        // Rejects empty and whitespace-only tokens, so the cookie is never built with a blank
        // value.
        require(sessionToken.isBlank().not()) { "session token cannot be null or empty" }
        // The secure flag limits the cookie to HTTPS requests, and the path "/" sends it on every
        // path of the domain.
        return Cookie.Builder()
            .domain("cloud.example")
            .secure()
            .value(sessionToken)
            .path("/")
            .name(SESSION_COOKIE_KEY)
            .build()
    }
}
