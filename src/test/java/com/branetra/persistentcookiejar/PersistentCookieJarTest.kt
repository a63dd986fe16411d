/*
 * Checks that a new jar over the same shared preferences loads what an earlier jar saved, and that
 * clear empties both memory and storage.
 */
package com.branetra.persistentcookiejar

import android.content.Context
import com.branetra.persistentcookiejar.cache.SetCookieCache
import com.branetra.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.Cookie
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PersistentCookieJarTest {
    private val url = HttpUrl.parse("https://api.example.com/v1/user")!!
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    /** As AppModule builds it. */
    private fun jar() = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(prefs))

    /**
     * With expiresAt null no expiry is set, so the cookie is a session cookie.
     */
    private fun cookie(name: String, expiresAt: Long?) = Cookie.Builder().domain("api.example.com").path("/").name(name).value("v-$name")
        .apply { if (expiresAt != null) expiresAt(expiresAt) }.build()

    @Test fun savedCookiesOutliveTheJarButExpiredAndSessionOnesDoNot() {
        val now = System.currentTimeMillis()
        // kept expires in an hour, session has no expiry, and soon expires 300 ms after now.
        jar().saveFromResponse(url, listOf(cookie("kept", now + 3_600_000), cookie("session", null), cookie("soon", now + 300)))
        // Sleeping 400 ms puts the expiry of soon in the past.
        Thread.sleep(400)

        val reopened = jar()
        // A new jar over the same preferences sees only kept: session cookies are not stored, and
        // soon has expired.
        assertEquals(listOf("kept"), reopened.loadForRequest(url).map { it.name() })
        // The expired one is gone from storage too.
        assertEquals(listOf("kept"), jar().loadForRequest(url).map { it.name() })

        reopened.clear()
        assertEquals(emptyList<Cookie>(), reopened.loadForRequest(url))
        assertEquals(emptyList<Cookie>(), jar().loadForRequest(url))
    }
}
