package com.branetra.auth

import android.util.Base64
import com.github.aurae.retrofit2.LoganSquareConverterFactory
import com.branetra.auth.rx.extensions.asDefaultAuthDetailsObservable
import com.branetra.auth.rx.extensions.expectHttpError
import com.branetra.auth.sso.PingWebService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlin.jvm.JvmOverloads
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import timber.log.Timber

/**
 * auth logic
 */
open class Auth @JvmOverloads constructor(baseClient: OkHttpClient, cookieJar: CookieJar, private val httpInterceptors: List<Interceptor> = listOf())
{
    /**
     * The configuration default can be replaced through authorizationEndpoint before
     * authenticating.
     */
    companion object {
        /** Default authorization endpoint configuration  */
        val DEFAULT_AUTHORIZATION_CONFIG_ENDPOINT = "https://id.branetra.com/.well-known/openid-configuration"
        /**
         * Placeholder base address for Retrofit; all requests supply absolute URLs.
         */
        private val BRANETRA_SKY_PRODUCTION_URL = "https://vivintsky.com/api/"
    }

    /** The auth service used for authentication HTTP requests  */
    protected val webService: PingWebService

    /** Configured authorization endpoint  */
    var authorizationEndpoint = DEFAULT_AUTHORIZATION_CONFIG_ENDPOINT

    /**
     * The client is derived from the caller's, adding interceptors in list order without changing
     * the original.
     */
    init {
        val client = baseClient.newBuilder()
                .apply {
                    // Redirects stay off so each 302 reaches the chain and its Location header can
                    // be read manually.
                    httpInterceptors.forEach(::addInterceptor)
                }
                .followRedirects(false)
                .cookieJar(cookieJar)
                .build()

        // The base URL only satisfies the Retrofit builder; each call passes a full URL.
        webService = Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LoganSquareConverterFactory.create())
                .baseUrl(BRANETRA_SKY_PRODUCTION_URL)
                .build()
                .create(PingWebService::class.java)
    }

    /**
     * Authenticate the current user with given credentials, using the authentication
     * details supplied by [authDetails].
     *
     * @param email     service email
     * @param password  service password
     * @param authDetails supplies the authentication details
     * @return a Completable that completes once authentication has finished
     */
    open fun authenticate(email: String, password: String, authDetails: () -> Observable<Map<String, String>>): Completable {
        // Created up front so failures in later async steps still report where this stream was
        // built.
        val creationStack = RuntimeException("Stream creation stack")

        return getAuthorizationEndpoint()
                .zipWith<Map<String, String>, Pair<String, Map<String, String>>>(authDetails(), BiFunction { t, u -> Pair(t, u) })
                .map{ (endpoint, params) ->
                    if (endpoint.isEmpty() || params.isEmpty())
                        // An empty endpoint or empty parameter map cannot form the first request,
                        // so the whole Completable fails here.
                        throw IllegalStateException("unable to determine authentication details")

                    endpoint to params
                }
                .flatMap<String> { (endpoint, params) ->
                    basicAuth(endpoint, params)
                            .doOnEach { Timber.i("basicAuth event: $it") }
                            .expectHttpError(302, creationStack)
                            .map({ it.response.headers().get("Location")!! })
                }
                .flatMap { location ->
                    // Request the redirect endpoint with the user's credentials
                    authRedirect(location, email, password)
                            .doOnEach { Timber.i("authRedirect event: $it") }
                            .expectHttpError(302, creationStack)
                            .map({ location to it.response })
                }
                .flatMap { (_, secondAuthResponse) ->
                    // Use the redirect endpoint from the second request
                    authenticateService(secondAuthResponse.headers().get("Location")!!)
                }
                .ignoreElements()
    }

    /**
     * Authenticate the current user with given credentials
     *
     * @param email     service email
     * @param password  service password
     * @param authParams values required for authentication
     * @return a Completable that completes once authentication has finished
     */
    open fun authenticate(email: String, password: String, authParams: Map<String, String>): Completable {
        // Captured at call time because errors surface on another thread with no useful stack.
        val creationStack = RuntimeException("Stream creation stack")

        // Each step must answer with a 302; its Location header becomes the next request's target.
        return getAuthorizationEndpoint()
                .flatMap { basicAuth(it, authParams).expectHttpError(302, creationStack).map({ it.response.headers().get("Location")!! }) }
                .flatMap { authRedirect(it, email, password).expectHttpError(302, creationStack).map({ it.response.headers().get("Location")!! }) }
                .flatMap { authenticateService(it) }
                .ignoreElements()
    }

    /**
     * Derives the auth parameters from an unauthenticated request's error response instead of
     * taking them directly.
     */
    open fun authenticate(email: String, password: String, unauthenticatedRequestObservable: Observable<*>): Completable {
        val creationStack = RuntimeException("default auth details creation stack")

        // The supplier runs when the chain is assembled, so the request observable is built once
        // per call.
        return authenticate(email, password) {
            unauthenticatedRequestObservable
                    .doOnEach { Timber.i("unauthenticatedRequest event: $it") }
                    .asDefaultAuthDetailsObservable(creationStack)
        }
    }

    /**
     * Fetches the authorization endpoint from the configured authorization config endpoint.
     */
    protected open fun getAuthorizationEndpoint(): Observable<String>
            = webService
            .getAuthorizationEndpoint(authorizationEndpoint)
            .map {
                // Only the endpoint field of the discovery document is used.
                it.endpoint
            }

    /**
     * The Retrofit webservice for performing the basic Auth
     */
    protected open fun basicAuth(endpoint: String, authParams: Map<String, String>): Observable<ResponseBody>
            = webService.basicAuth(endpoint, authParams)

    /**
     * The Retrofit webservice for credential redirect
     */
    protected open fun authRedirect(url: String, email: String, password: String): Observable<ResponseBody>
            = webService.credentialRedirect(url,
                    "Basic " + encodeBasicAuthCredentials(email, password))

    /**
     * Final step; its response ends the flow, and its body is discarded by the caller.
     */
    protected open fun authenticateService(url: String): Observable<ResponseBody>
            = webService.authenticateService(url)

    /**
     * Yields the token part of an HTTP Basic header, for example "a:b" becomes "YTpi"; NO_WRAP
     * keeps it on one line.
     */
    protected open fun encodeBasicAuthCredentials(email: String, password: String): String =
            "$email:$password".toByteArray().let { Base64.encodeToString(it, Base64.NO_WRAP) }
}
