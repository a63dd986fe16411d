/*
 * Tests sign-in against Backend's mock server. The first test wires a StreetWatchAuthenticator
 * from the app's own component and drives login through a scripted handshake, discovery, redirect
 * and callback chain. It then checks what each request carried, that a missing email was written
 * back, and which cookies remain in the jar. The second test checks when a TempCookieJar counts as
 * authenticated: a live cookie for the URL's host, not another host's cookie, not an expired one,
 * and not after clear.
 */
package com.branetra.streety.authentication

import com.branetra.streety.App
import com.branetra.streety.api.Backend
import com.branetra.streety.api.Wire
import com.branetra.streety.api.backend.account.BackendAccountManager
import com.branetra.streety.extensions.authenticated
import com.branetra.streety.extensions.streetWatchAuthenticated
import com.branetra.streety.injection.ApiModule
import okhttp3.Cookie
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthenticationTest {
    private val backend = Backend()

    /**
     * Shuts the mock server down after each test.
     */
    @After fun stop() = backend.server.shutdown()

    /**
     * The cookie's domain is url's host and its path is "/". By default it expires an hour from
     * now; a time in the past makes it expired.
     */
    private fun cookie(url: HttpUrl, name: String, expiresAt: Long = System.currentTimeMillis() + 3_600_000) =
        Cookie.Builder().domain(url.host()).path("/").name(name).value("v").expiresAt(expiresAt).build()

    @Test fun loginRunsTheHandshakeAndSignInChainThenFillsInAMissingEmail() {
        val app = RuntimeEnvironment.getApplication() as App
        val component = app.getBestComponent()
        val baseUrl = backend.server.url("/")
        // Sends the backend calls to the mock server.
        component.baseUrlProvider().overrideBaseUrl(baseUrl.toString())
        val accounts = component.accountManager() as BackendAccountManager
        val jar = app.persistentCookieJar
        val auth = ApiModule(jar).provideAuth(component.baseClient(), app)
        // Points authorization discovery at the mock server's openid-configuration route.
        auth.authorizationEndpoint = backend.server.url("/.well-known/openid-configuration").toString()
        val authenticator = StreetWatchAuthenticator(accounts.streetWatchAPI, accounts, auth, jar,
            component.baseUrlProvider(), AuthHandshakeTransformer(accounts))
        // This cookie is saved before login so the final assertion can show it was removed.
        jar.saveFromResponse(baseUrl, listOf(cookie(baseUrl, "stale")))

        // client_id and state from this challenge are expected as the query of the authorization
        // request.
        backend.routes["GET /v1/authHandshake"] = MockResponse().setResponseCode(401)
            .setHeader("www-authenticate", """Digest realm="sso", client_id="app", state="s1"""")
        backend.on("GET /.well-known/openid-configuration", """{"authorization_endpoint":"${backend.server.url("/as/authorization")}"}""")
        // Each route redirects to the next: authorization, then login, then callback. The callback
        // sets the session cookie.
        backend.routes["GET /as/authorization"] = MockResponse().setResponseCode(302).setHeader("Location", backend.server.url("/login"))
        backend.routes["GET /login"] = MockResponse().setResponseCode(302).setHeader("Location", backend.server.url("/callback"))
        backend.routes["GET /callback"] = MockResponse().setHeader("Set-Cookie", "session=abc; Max-Age=3600; Path=/")
        // The user returned here has no email, which makes login send the PUT checked below.
        backend.on("GET /v1/user", """{"user":{"id":"u1","residences":[${Wire.residence("r1", "1 Main")}]}}""")
        backend.on("PUT /v1/user", Wire.user(Wire.residence("r1", "1 Main")))

        val user = authenticator.login("ann@example.com", "pw").blockingFirst()

        assertEquals("ann@example.com", user.email)
        // The handshake's details reach the sign-in request; the credentials the redirect.
        assertEquals("/as/authorization?client_id=app&state=s1", backend.sent("GET /as/authorization").path)
        assertEquals("Basic YW5uQGV4YW1wbGUuY29tOnB3", backend.sent("GET /login").getHeader("Authorization"))
        assertTrue(backend.sent("PUT /v1/user").body.readUtf8().contains("\"email\":\"ann@example.com\""))
        // The stale cookie was cleared before signing in; the session cookie was kept.
        assertEquals(listOf("session"), jar.loadForRequest(baseUrl).map { it.name() })
    }

    @Test fun aJarIsAuthenticatedOnlyByALiveCookieForThatUrl() {
        val jar = TempCookieJar()
        val api = HttpUrl.parse("https://api.example.com/")!!
        assertFalse(jar.authenticated(api.toString()))

        // The cookie is saved from the api URL but scoped to other.example.com, so it must not
        // count for api.
        jar.saveFromResponse(api, listOf(cookie(HttpUrl.parse("https://other.example.com/")!!, "elsewhere")))
        assertFalse(jar.streetWatchAuthenticated(api.toString()))
        jar.saveFromResponse(api, listOf(cookie(api, "session")))
        assertTrue(jar.streetWatchAuthenticated(api.toString()))
        // A string that does not parse as a URL gives false instead of throwing.
        assertFalse(jar.authenticated("not a url"))

        // The server expiring the cookie signs the jar out.
        jar.saveFromResponse(api, listOf(cookie(api, "session", expiresAt = System.currentTimeMillis() - 1000)))
        assertFalse(jar.authenticated(api.toString()))
        jar.saveFromResponse(api, listOf(cookie(api, "session")))
        jar.clear()
        assertFalse(jar.authenticated(api.toString()))
    }
}
