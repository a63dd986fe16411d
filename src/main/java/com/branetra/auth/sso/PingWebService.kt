/*
 * Declares Retrofit GET calls that each take their full target URL at call time and return an
 * RxJava Observable; only the endpoint lookup is typed, and the others yield a raw ResponseBody.
 */
package com.branetra.auth.sso

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Ping wrappers for authentication services powered by Ping.
 */
interface PingWebService {
    @GET
    fun getAuthorizationEndpoint(@Url wellKnown: String): Observable<PingResponse.AuthorizationEndpoint>

    @GET
    @Headers("X-Branetra-Adapter: BasicAuth")
    fun basicAuth(@Url basicAuthEndpoint: String, @QueryMap authParams: Map<String, String>): Observable<ResponseBody>

    @GET
    fun authenticateService(@Url callbackUrl: String): Observable<ResponseBody>

    @GET
    fun authRedirect(@Url redirectUrl: String): Observable<ResponseBody>

    /**
     * Sends the given string as the Authorization header unchanged, so the caller builds the
     * complete header value.
     */
    @GET
    fun credentialRedirect(@Url redirectUrl: String, @Header("Authorization") authorizationHeader: String): Observable<ResponseBody>

}
