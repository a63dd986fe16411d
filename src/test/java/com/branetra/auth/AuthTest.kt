/*
 * Checks Auth's sign-in against a MockWebServer. The discovery document names the authorization
 * endpoint, and each later step must answer 302 with a Location that Auth then requests itself.
 * Responses are consumed in the order they are enqueued.
 */
package com.branetra.auth

import okhttp3.CookieJar
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthTest {
    private val server = MockWebServer()

    @After fun stop() = server.shutdown()

    /**
     * Cookies are neither stored nor sent, so each step depends only on the redirects and headers.
     */
    private fun auth() = Auth(OkHttpClient(), CookieJar.NO_COOKIES).apply {
        authorizationEndpoint = server.url("/.well-known/openid-configuration").toString()
    }

    private fun redirect(path: String) =
        MockResponse().setResponseCode(302).setHeader("Location", server.url(path).toString())

    @Test fun authenticateFollowsTheRedirectChainByHand() {
        // The discovery body points authorization_endpoint at this server, so every step lands
        // here.
        server.enqueue(MockResponse().setBody("""{"authorization_endpoint":"${server.url("/as/authorization")}"}"""))
        server.enqueue(redirect("/login"))
        server.enqueue(redirect("/callback"))
        server.enqueue(MockResponse().setBody("ok"))

        // The extra parameters become the query of the authorization request, as the next
        // assertions show.
        auth().authenticate("a@b.c", "pw", mapOf("client_id" to "app")).test().await().assertComplete()

        assertEquals("/.well-known/openid-configuration", server.takeRequest().path)
        val basic = server.takeRequest()
        assertEquals("/as/authorization?client_id=app", basic.path)
        assertEquals("BasicAuth", basic.getHeader("X-Branetra-Adapter"))
        val login = server.takeRequest()
        assertEquals("/login", login.path)
        // Only the login hop is checked for the Basic Authorization header.
        assertEquals("Basic YUBiLmM6cHc=", login.getHeader("Authorization"))
        assertEquals("/callback", server.takeRequest().path)
        // Four requests for four responses: one per hop, none repeated.
        assertEquals(4, server.requestCount)
    }

    @Test fun aStepThatDoesNotRedirectFailsTheSignIn() {
        server.enqueue(MockResponse().setBody("""{"authorization_endpoint":"${server.url("/as/authorization")}"}"""))
        server.enqueue(MockResponse().setBody("no redirect"))

        val error = auth().authenticate("a@b.c", "pw", mapOf("client_id" to "app")).test().await().errors().single()

        // A 200 where a redirect is expected fails with a message naming 302, and no further
        // request follows.
        assertTrue(error.toString(), error is IllegalStateException && "302" in error.message!!)
        assertEquals(2, server.requestCount)
    }
}
