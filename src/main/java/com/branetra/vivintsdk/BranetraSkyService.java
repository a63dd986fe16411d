/*
 * Declares the HTTP endpoints the SDK uses, as Retrofit annotations relative to the base URL set
 * in RetrofitUtil. Each method returns an RxJava 1 Observable, so a request runs only when
 * subscribed. BranetraSky uses a Retrofit proxy of this interface, and DemoBranetraSkyService
 * implements it locally for demo mode.
 */
package com.branetra.vivintsdk;

import com.branetra.vivintsdk.request.LoginRequest;
import com.branetra.vivintsdk.request.ResetPasswordRequest;
import com.branetra.vivintsdk.response.AuthorizationEndpointResponse;
import com.branetra.vivintsdk.response.EventHistoryResponse;
import com.branetra.vivintsdk.response.LoginResponse;
import com.branetra.vivintsdk.response.ResetPasswordResponse;
import com.branetra.vivintsdk.response.SystemStatusResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BranetraSkyService {
    /**
     * Sends the LoginRequest as a JSON body and asks for a JSON reply.
     */
    @POST("login")
    @Headers({ "Content-Type: application/json", "Accept: application/json" })
    Observable<LoginResponse> login(@Body LoginRequest loginRequest);

    /**
     * Takes no arguments, so any credentials must come from the OkHttpClient behind the proxy.
     */
    @GET("authuser")
    Observable<LoginResponse> authUser();

    /**
     * Timestamp query values are expected in BranetraSky.TIMESTAMP_FORMATTER's UTC format.
     */
    @GET("{panelId}/{partitionId}/history/{cameraNumber}")
    Observable<EventHistoryResponse> getEventsAfterTime(@Path("panelId") long panelId,
                                                        @Path("partitionId") int partitionId,
                                                        @Path("cameraNumber") int cameraNumber,
                                                        @Query("af") String afterDate,
                                                        @Query("lim") int limit,
                                                        @Query("t") String clipType
                                                        );

    /**
     * Uses the same path as getEventsAfterTime. It differs only in sending a start and end time
     * ("stad", "stod") instead of the single "af" value. Both are in TIMESTAMP_FORMATTER's UTC
     * format.
     */
    @GET("{panelId}/{partitionId}/history/{cameraNumber}")
    Observable<EventHistoryResponse> getEventsBetweenTimes(@Path("panelId") long panelId,
                                                           @Path("partitionId") int partitionId,
                                                           @Path("cameraNumber") int cameraNumber,
                                                           @Query("stad") String startDateTime,
                                                           @Query("stod") String endDateTime,
                                                           @Query("lim") int limit,
                                                           @Query("t") String clipType
                                                           );

    /**
     * The path variable is named systemId, while BranetraSky passes panel IDs into it.
     */
    @GET("systems/{systemId}")
    Observable<SystemStatusResponse> getSystemStatus(@Path("systemId") long panelId);

    @POST("platform-users/send-password-reset")
    Observable<ResetPasswordResponse> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

    /**
     * In demo mode this call fails with an error.
     */
    @GET("openid-configuration")
    Observable<AuthorizationEndpointResponse> getAuthorizationEndpoint();
}
