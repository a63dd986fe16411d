package com.branetra.streety.authentication

import com.branetra.persistentcookiejar.ClearableCookieJar
import com.branetra.persistentcookiejar.cache.SetCookieCache
import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * An in-memory cookie jar.
 */
class TempCookieJar : ClearableCookieJar {
    /**
     * Cookies live only in memory and are lost when the process ends.
     */
    private val cache = SetCookieCache()

    @Synchronized
    override fun clear() = cache.clear()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
    }

    /**
     * Synchronized with saving so a load never sees a cache being changed.
     */
    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val result = mutableListOf<Cookie>()
        // Returns only unexpired cookies that match the URL; an empty list means no cookie applies.
        cache.forEach {
            if (it.matches(url) && it.expiresAt() >= System.currentTimeMillis())
                result.add(it)
        }
        return result
    }
}
