package com.branetra.streety.extensions

import com.branetra.smsdk.provider.DefaultDvrServiceIdProvider
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The cookies the jar would send to the Branetra platform, which the DVR calls go through.
 */
fun CookieJar.branetraCookies(): List<Cookie> =
        HttpUrl.parse(DefaultDvrServiceIdProvider.DEFAULT_BRANETRA_PLATFORM_URL)
                ?.let { loadForRequest(it) }
                .orEmpty()

/**
 * The cookies the jar would send to the StreetWatch backend at [baseUrl]; none for an unparsable
 * url.
 */
fun CookieJar.streetWatchCookies(baseUrl: String): List<Cookie> =
        HttpUrl.parse(baseUrl)
                ?.let { loadForRequest(it) }
                .orEmpty()

/**
 * Signed in to the StreetWatch backend: the jar holds a cookie for [baseUrl].
 */
fun CookieJar.streetWatchAuthenticated(baseUrl: String): Boolean =
        authenticated(baseUrl)

/**
 * The jar holds at least one unexpired cookie that would be sent to [url].
 */
fun CookieJar.authenticated(url: String): Boolean =
        HttpUrl.parse(url)
                ?.let { loadForRequest(it).any { c -> c.expiresAt() > System.currentTimeMillis() } }
                ?: false
