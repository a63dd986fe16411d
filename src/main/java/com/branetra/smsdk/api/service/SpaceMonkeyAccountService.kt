/*
 * Retrofit API for the account service: the current user, and playback certificates and hardware
 * id looked up by DVR service id or set up by panel id.
 */
package com.branetra.smsdk.api.service

import com.branetra.smsdk.network.dto.response.HardwareAndCertsResponse
import com.branetra.smsdk.network.dto.response.UserSelf
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable
import rx.Single

interface SpaceMonkeyAccountService {

    @GET("users/self")
    fun userSelf(): Observable<UserSelf>

    @GET("v2/playback/certs")
    fun dvrGetCertsAndHardwareId(@Query("dvr_service_id") dvrServiceId: String): Observable<HardwareAndCertsResponse>

    @FormUrlEncoded
    @POST("v2/playback/setup")
    fun dvrSetup(@Field("panel_id") panelId: String): Observable<HardwareAndCertsResponse>

    /**
     * Returns a Single, which emits one value or an error.
     */
    @GET("v2/playback/session-check")
    fun sessionCheck(): Single<String>
}
