/*
 * Declares the Retrofit HTTP API of a DVR: cameras, recordings, status, authentication, clips,
 * events, shared access tokens, thumbnails, previews, camera settings and restart. Each method
 * returns an RxJava Observable that sends its request when subscribed. Paths are relative, so they
 * resolve against the base URL of the Retrofit instance that builds the implementation. Binary
 * results come back as a raw ResponseBody, and the @Streaming ones are read as they arrive instead
 * of being buffered whole in memory.
 */
package com.branetra.smsdk.api.service

import android.support.annotation.IntRange
import com.branetra.smsdk.network.dto.request.AuthenticationRequest
import com.branetra.smsdk.network.dto.request.ModifyCameraRequest
import com.branetra.smsdk.network.dto.response.AuthenticationResponse
import com.branetra.smsdk.network.dto.response.BasicDVRResponse
import com.branetra.smsdk.network.dto.response.Cameras
import com.branetra.smsdk.network.dto.response.CreateDVRClipResponse
import com.branetra.smsdk.network.dto.response.DVRClipShareResponse
import com.branetra.smsdk.network.dto.response.DVRStatus
import com.branetra.smsdk.network.dto.response.DeleteDVRClipResponse
import com.branetra.smsdk.network.dto.response.Event
import com.branetra.smsdk.network.dto.response.ListDVRClipsResponse
import com.branetra.smsdk.network.dto.response.Recordings
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessBulkRequest
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessBulkResponse
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessBulkRevocationRequest
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessRequest
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessResponse
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessRevocationRequest
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessRevocationResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import rx.Observable

interface DVRService {

    @GET("cameras")
    fun getCameras(): Observable<Cameras>

    /**
     * The camera name is sent as the camera query parameter.
     */
    @GET("recordings")
    fun getRecordings(
        @Query("camera") cameraName: String): Observable<Recordings>

    @GET("web/v1/status")
    @Headers("Accept: application/json")
    fun getStatus(): Observable<DVRStatus>

    @POST("web/v1/authentication")
    @Headers("Accept: application/json")
    fun authenticate(@Body auth: AuthenticationRequest): Observable<AuthenticationResponse>

    @DELETE("web/v1/clips/{id}")
    fun deleteClip(@Path("id") clipId: String): Observable<DeleteDVRClipResponse>

    @GET("web/v1/clips")
    fun listClips(): Observable<ListDVRClipsResponse>

    @GET("web/v1/events")
    fun getEvents(@Query("camera_id") cameraId: Int,
                  @Query("start_time") startTimeEpochMicroSeconds: Long,
                  @Query("stop_time") endTimeEpochMicroSeconds: Long): Observable<@JvmSuppressWildcards List<Event>>

    /**
     * Singular path creates one token; the plural path below takes a bulk request.
     */
    @POST("web/v1/access-token")
    fun createSharedAccess(@Body body: SharedAccessRequest): Observable<SharedAccessResponse>

    @POST("web/v1/access-tokens")
    fun createBulkSharedAccess(
        @Body body: SharedAccessBulkRequest): Observable<SharedAccessBulkResponse>

    @HTTP(method = "DELETE", path = "web/v1/access-token", hasBody = true)
    fun revokeSharedAccess(
        @Body body: SharedAccessRevocationRequest): Observable<SharedAccessRevocationResponse>

    @HTTP(method = "DELETE", path = "web/v1/access-tokens", hasBody = true)
    fun revokeBulkSharedAccess(
        @Body body: SharedAccessBulkRevocationRequest): Observable<@JvmSuppressWildcards List<SharedAccessRevocationResponse>>

    /**
     * The Range header is passed through as given, such as bytes=0-1023 for the first 1024 bytes
     * of the thumbnail blob.
     */
    @GET("camstreams/Video-{cameraId}/{recordingId}/stream.m3u8.jpgsblob")
    @Streaming
    fun getThumbnails(
        @Path("cameraId") cameraId: Int,
        @Path("recordingId") recordingId: String,
        @Header("Range") range: String): Observable<ResponseBody>

    /**
     * The index sits beside the blob from getThumbnails, under the same camera and recording path
     * segments.
     */
    @GET("camstreams/Video-{cameraId}/{recordingId}/stream.m3u8.jpgsblob.index")
    @Streaming
    fun getThumbnailIndexes(
        @Path("cameraId") cameraId: Int,
        @Path("recordingId") recordingId: String): Observable<ResponseBody>

    /**
     * All times are nanoseconds, so a 10 second clip sends durationns 10000000000. The Boolean
     * goes out under the query name sm_supports_clips.
     */
    @POST("web/v1/clips")
    fun createClip(
        @Query("recordingstartdatens") recordingStartUnixNano: Long,
        @Query("startdatens") startTimeUnixNano: Long,
        @Query("durationns") durationNano: Long,
        @Query("camera_id") cameraId: Int,
        @Query("camera_name") cameraName: String,
        @Query("sm_supports_clips") skipDistributedBackup: Boolean): Observable<CreateDVRClipResponse>

    /**
     * Streams the clip bytes so a large download is not held in memory at once.
     */
    @GET("web/v1/clips/{id}")
    @Streaming
    fun getClip(@Path("id") clipId: String): Observable<ResponseBody>

    @GET("web/v1/clips/{id}/thumbnail")
    fun getClipThumbnail(@Path("id") clipId: String): Observable<ResponseBody>

    /**
     * The timestamp is in microseconds. The 1 to 1024 width range is a lint hint only and is not
     * checked at runtime.
     */
    @GET("web/v1/preview")
    fun previewImage(@Query("timestampus") timeStampMicros: Long,
                     @Query("camera_id") cameraId: Int,
                     @Query("width") @IntRange(from = 1, to = 1024) imageWidth: Int): Observable<ResponseBody>

    @POST("web/v1/clips/{id}/shares")
    fun shareClip(@Path("id") clipId: String): Observable<DVRClipShareResponse>

    /**
     * Start and duration are microseconds, so 5 seconds is 5000000. The clip bytes come back
     * streamed in the POST response.
     */
    @POST("web/v1/guest-clip")
    @Streaming
    fun createGuestClip(
        @Query("start_date_us") clipStartTimeMicros: Long,
        @Query("duration_us") durationMicros: Long,
        @Query("camera_id") cameraId: Int): Observable<ResponseBody>

    /**
     * Update configurable settings for a camera.
     * @param cameraId The Identifier of the camera to adjust
     * @param modRequest The modifications to make to the selected camera
     */
    @POST("web/v1/camera/{cameraId}")
    fun updateCamera(
        @Path("cameraId") cameraId: Int,
        @Body modRequest: ModifyCameraRequest): Observable<BasicDVRResponse>


    /**
     * Restart the dvr for the API caller
     */
    @POST("web/v1/restart")
    fun restart(): Observable<BasicDVRResponse>
}
