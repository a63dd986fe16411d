/*
 * Declares the Retrofit contract for the backend's v1 REST endpoints and builds clients for it.
 * Each interface method maps to one HTTP call and returns an RxJava 2 Observable, Single or
 * Completable, so no request is sent until the result is subscribed. getStreetWatchApiFactory
 * returns a Factory that asks the StreetyBaseUrlProvider for the base URL on every get(). It
 * reuses the built client while that URL stays the same, and rebuilds both the OkHttp client and
 * the Retrofit instance when the URL changes. retrofit() only hands back what the latest get()
 * built, so get() must run first. sharedCameraLiveThumbnailUrl builds a full URL by hand from the
 * same provider.
 */
package com.branetra.streety.api.backend.network

import com.github.aurae.retrofit2.LoganSquareConverterFactory
import com.branetra.streety.api.backend.data.AccountKitLoginBody
import com.branetra.streety.api.backend.data.AssociateBranetraResponse
import com.branetra.streety.api.backend.data.CameraWhitelistRequest
import com.branetra.streety.api.backend.data.DvrAccessContainer
import com.branetra.streety.api.backend.data.FacebookLoginBody
import com.branetra.streety.api.backend.data.GoogleLoginBody
import com.branetra.streety.api.backend.data.NeighborWrapper
import com.branetra.streety.api.backend.data.Neighborhood
import com.branetra.streety.api.backend.data.PreparedFabricClipWrapper
import com.branetra.streety.api.backend.data.RegisterDeviceForUserBody
import com.branetra.streety.api.backend.data.ResidenceDetailsRequest
import com.branetra.streety.api.backend.data.ResidenceWrapper
import com.branetra.streety.api.backend.data.User
import com.branetra.streety.api.backend.data.UserWrapper
import com.branetra.streety.api.backend.data.incident.IncidentWrapper
import com.branetra.streety.api.backend.data.incident.IncidentsWrapper
import com.branetra.streety.api.backend.data.incident.request.CreateIncidentRequest
import com.branetra.streety.api.backend.data.incident.request.CreateIncidentResponse
import com.branetra.streety.api.backend.data.incident.request.CreateVideoResponse
import com.branetra.streety.api.backend.data.incident.request.EditIncidentRequest
import com.branetra.streety.api.backend.data.incident.request.ResolveIncidentRequest
import com.branetra.streety.api.backend.data.incident.response.ArloClipsWrapper
import com.branetra.streety.api.backend.data.incident.response.CameraClipsWrapper
import com.branetra.streety.api.backend.data.incident.response.IncidentResponsesWrapper
import com.branetra.streety.api.backend.data.incident.response.SimplifiedVideoResponse
import com.branetra.streety.api.backend.data.incident.response.VideoShareIdResponse
import com.branetra.streety.api.backend.data.introduction.CreateIntroductionBody
import com.branetra.streety.api.backend.data.introduction.CreateIntroductionResponseBody
import com.branetra.streety.api.backend.data.introduction.IntroductionWrapper
import com.branetra.streety.api.backend.data.introduction.Introductions
import com.branetra.streety.api.backend.data.profilewip.CameraWhitelistWrapper
import com.branetra.streety.api.backend.data.profilewip.IdentityProviderResponseWrapper
import com.branetra.streety.api.backend.data.sharedcameras.ArloCamerasWrapper
import com.branetra.streety.api.backend.data.sharedcameras.SharedCameraRequest
import com.branetra.streety.api.backend.data.sharedcameras.SharedCamerasWrapper
import com.branetra.streety.api.backend.data.vivintsystem.SplatSystemsWrapper
import com.branetra.streety.api.contract.branetra.SplatBranetraCamera
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.CookieJar
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Paths that begin with "/" are resolved by Retrofit against the host of the base URL, replacing
 * any path the base URL has. Through the RxJava2 adapter, a non-2xx status reaches the subscriber
 * as an error on every method except one that returns Response<...>, which gets the raw response
 * whatever its status. Completable methods discard the response body.
 */
interface StreetWatchAPI {
    //region User
    @GET("/v1/user")
    fun getUser()
            : Observable<UserWrapper>

    /**
     * The Content-Type is declared explicitly next to a User body that the LoganSquare converter
     * serializes.
     */
    @Headers("Content-Type: application/json")
    @PUT("/v1/user")
    fun updateUser(@Body body: User)
            : Single<UserWrapper>

    /**
     * The caller builds the single Part, including its form-data name and file content; the
     * returned wrapper carries the updated user.
     */
    @Multipart
    @POST("/v1/user/avatar")
    fun postAvatar(@Part avatarFile: MultipartBody.Part)
            : Observable<UserWrapper>
    //endregion

    @GET("/v1/authHandshake")
    fun authHandshake() : Single<Response<ResponseBody>>

    /**
     * Retrofit URL-encodes the provider name before putting it into the path, so a name with
     * reserved characters cannot split the path.
     */
    @GET("/v1/associate/{identity_provider}")
    fun getAssociationHeaders(@Path("identity_provider") identityProviderName : String) : Single<AssociateBranetraResponse>

    //region Alternate Authentication Methods
    @GET("/v1/associateIdps")
    fun getIdps() : Single<IdentityProviderResponseWrapper>

    /**
     * Returns the raw response body rather than a parsed type, so the caller reads it itself.
     */
    @POST("/v1/authenticate/accountKit")
    fun authenticateWithAccountKit(@Body body: AccountKitLoginBody): Observable<ResponseBody>
    /**
     * Same endpoint as authenticateWithAccountKit, with an added state query parameter. Retrofit
     * leaves out a null state entirely rather than sending an empty value, and the Completable
     * only reports success or failure.
     */
    @POST("/v1/authenticate/accountKit")
    fun associateWithAccountKit(@Body body: AccountKitLoginBody, @Query("state") state: String?): Completable

    /**
     * Raw-body login for Facebook, paired with associateWithFacebook below on the same path.
     */
    @POST("/v1/authenticate/facebook")
    fun authenticateWithFacebook(@Body body: FacebookLoginBody): Observable<ResponseBody>
    /**
     * Association variant with an optional state parameter that is omitted when null.
     */
    @POST("/v1/authenticate/facebook")
    fun associateWithFacebook(@Body body: FacebookLoginBody, @Query("state") state: String?): Completable

    /**
     * Raw-body login for Google, paired with associateWithGoogle below on the same path.
     */
    @POST("/v1/authenticate/google")
    fun authenticateWithGoogle(@Body body: GoogleLoginBody): Observable<ResponseBody>
    /**
     * Association variant with an optional state parameter that is omitted when null.
     */
    @POST("/v1/authenticate/google")
    fun associateWithGoogle(@Body body: GoogleLoginBody, @Query("state") state: String?): Completable

    /**
     * Unlike the other providers this is a GET, and each map entry becomes its own query
     * parameter; an empty map sends none.
     */
    @GET("/v1/authenticate/arlo")
    fun associateWithArlo(@QueryMap params: Map<String, String>): Completable
    //endregion

    @GET("/v1/residence/{residenceId}")
    fun getResidence(@Path("residenceId") residenceId: String)
            : Observable<ResidenceWrapper>

    /**
     * Replaces the residence details under an existing id and emits the updated residence once.
     */
    @PUT("/v1/residence/{residenceId}")
    fun updateResidence(@Path("residenceId") residenceId: String,
                        @Body residenceDetail: ResidenceDetailsRequest)
            : Single<ResidenceWrapper>

    /**
     * Creates a residence, so no id is taken; the server's response supplies it inside the
     * wrapper.
     */
    @POST("/v1/residence")
    fun addResidence(@Body residenceDetail: ResidenceDetailsRequest)
            : Observable<ResidenceWrapper>

    //region Neighborhood/Neighbors/Introductions
    @GET("/v1/residence/{residenceId}/neighborhood")
    fun getNeighborhood(@Path("residenceId") residenceId: String)
            : Observable<Neighborhood>

    /**
     * Sent and received introductions share one response type, Introductions, and differ only in
     * the last path segment.
     */
    @GET("/v1/residence/{residenceId}/introductions/sent")
    fun getSentIntroductions(@Path("residenceId") residenceId: String)
            : Observable<Introductions>

    /**
     * Counterpart of getSentIntroductions for introductions addressed to this residence.
     */
    @GET("/v1/residence/{residenceId}/introductions/received")
    fun getReceivedIntroductions(@Path("residenceId") residenceId: String)
            : Observable<Introductions>

    @GET("/v1/residence/{residence_id}/neighbor/{neighbor_id}")
    fun getNeighbor(@Path("residence_id") residenceId: String,
                    @Path("neighbor_id") neighborId: String)
            : Single<NeighborWrapper>

    /**
     * The body carries the residence's answer to one introduction identified in the path.
     */
    @PUT("/v1/residence/{residenceId}/introduction/{introduction_id}")
    fun respondToIntroduction(@Path("residenceId") residenceId: String,
                              @Path("introduction_id") introductionId : String,
                              @Body body : CreateIntroductionResponseBody)
            : Observable<IntroductionWrapper>

    /**
     * Answers with the Introductions collection rather than the single introduction created.
     */
    @POST("/v1/residence/{residenceId}/introduction")
    fun createIntroduction(@Path("residenceId") residenceId: String,
                           @Body body: CreateIntroductionBody)
            : Observable<Introductions>
    //endregion

    //region Network Incidents
    @GET("/v1/residence/{residenceId}/incidents")
    fun getIncidents(@Path("residenceId") residenceId: String)
            : Observable<IncidentsWrapper>

    /**
     * Fetches one incident of the residence by its id.
     */
    @GET("/v1/residence/{residenceId}/incident/{incidentId}")
    fun getIncident(@Path("residenceId") residenceId: String,
                    @Path("incidentId") incidentId: String)
            : Observable<IncidentWrapper>

    /**
     * JSON-only creation. The multipart overload below posts to the same path, and Kotlin picks
     * between them by parameter types.
     */
    @POST("/v1/residence/{residenceId}/incident")
    fun createIncident(@Path("residenceId") residenceId: String,
                       @Body request: CreateIncidentRequest)
            : Observable<IncidentWrapper>

    @Headers("X-OverrideContentType: multipart/mixed")
    @POST("/v1/residence/{residenceId}/incident")
    @Multipart
    fun createIncident(@Path("residenceId") residenceId: String,
                       @Part jsonBody: MultipartBody.Part,
                       @Part fileBody: MultipartBody.Part)
            : Observable<IncidentWrapper>

    /**
     * Edits an existing incident with the request body and emits the updated incident.
     */
    @PUT("/v1/residence/{residenceId}/incident/{incidentId}")
    fun editIncident(@Path("residenceId") residenceId: String,
                     @Path("incidentId") incidentId: String,
                     @Body request: EditIncidentRequest)
            : Observable<IncidentWrapper>

    /**
     * Returns the DVR access for one service id under the residence, fetched per request.
     */
    @GET("/v1/residence/{residence_id}/playbackAccess/{dvr_service_id}")
    fun playbackAccess(@Path("residence_id") residenceId: String,
                       @Path("dvr_service_id") dvrServiceId: String)
            : Single<DvrAccessContainer>

    /**
     * Resolving needs a request body, while unresolveIncident below sends none; both emit the
     * updated incident once.
     */
    @POST("/v1/residence/{residenceId}/incident/{incidentId}/resolve")
    fun resolveIncident(@Path("residenceId") residenceId: String,
                        @Path("incidentId") incidentId: String,
                        @Body request: ResolveIncidentRequest)
            : Single<IncidentWrapper>

    @POST("/v1/residence/{residenceId}/incident/{incidentId}/unresolve")
    fun unresolveIncident(@Path("residenceId") residenceId: String,
                          @Path("incidentId") incidentId: String)
            : Single<IncidentWrapper>

    /**
     * Bodyless POST; follow and unfollow differ only in the final path segment.
     */
    @POST("/v1/residence/{residenceId}/incident/{incidentId}/follow")
    fun followIncident(@Path("residenceId") residenceId: String,
                       @Path("incidentId") incidentId: String)
            : Observable<IncidentWrapper>

    /**
     * Reverse of followIncident, with the same bodyless POST shape.
     */
    @POST("/v1/residence/{residenceId}/incident/{incidentId}/unfollow")
    fun unfollowIncident(@Path("residenceId") residenceId: String,
                         @Path("incidentId") incidentId: String)
            : Observable<IncidentWrapper>

    /**
     * JSON-only info response. The overload below sends the same path as multipart with an
     * attached file.
     */
    @POST("/v1/residence/{residenceId}/incident/{incidentId}/infoResponse")
    fun respondToIncident(@Path("residenceId") residenceId: String,
                    @Path("incidentId") incidentId: String,
                    @Body  body: CreateIncidentResponse)
            : Observable<IncidentResponsesWrapper>

    /**
     * Same multipart/mixed header override as the multipart createIncident, with a JSON part and a
     * file part.
     */
    @Headers("X-OverrideContentType: multipart/mixed")
    @POST("/v1/residence/{residenceId}/incident/{incidentId}/infoResponse")
    @Multipart
    fun respondToIncident(@Path("residenceId") residenceId: String,
                          @Path("incidentId") incidentId: String,
                          @Part jsonBody: MultipartBody.Part,
                          @Part fileBody: MultipartBody.Part)
            : Observable<IncidentResponsesWrapper>

    /**
     * Clips for a shared camera decode into CameraClipsWrapper, while the Arlo route below returns
     * ArloClipsWrapper.
     */
    @GET("/v1/residence/{residence_id}/camera/{streety_cam_id}/clips")
    fun getClipsForSharedCamera(@Path("residence_id") residenceId: String,
                                @Path("streety_cam_id") streetyCamId: String)
            : Single<CameraClipsWrapper>

    /**
     * Arlo counterpart of getClipsForSharedCamera, under the arloCamera path segment.
     */
    @GET("/v1/residence/{residence_id}/arloCamera/{streety_cam_id}/clips")
    fun getArloClipsForCamera(@Path("residence_id") residenceId: String,
                              @Path("streety_cam_id") streetyCamId: String)
            : Single<ArloClipsWrapper>

    /**
     * Unlike its neighbours this emits through an Observable, but it still makes one request per
     * subscription.
     */
    @GET("/v1/residence/{residenceId}/videoShare/{videoShareId}/clips")
    fun listClipsForIncidentVideoShare(@Path("residenceId") residenceId: String,
                                       @Path("videoShareId") videoShareId: String)
            : Observable<CameraClipsWrapper>

    /**
     * Arlo clip listing for a video share, reached through the arloClips segment.
     */
    @GET("/v1/residence/{residence_id}/videoShare/{share_id}/arloClips")
    fun getArloClipsForVideoShare(@Path("residence_id") residenceId: String,
                                  @Path("share_id") shareId: String)
            : Single<ArloClipsWrapper>

    //endregion

    //region Cameras
    @Streaming
    @GET("/v1/residence/{residence_id}/camera/{streety_cam_id}/clip/{clip_id}")
    fun getSharedCameraClip(@Path("residence_id") residenceId: String,
                          @Path("streety_cam_id") streetyCamId: String,
                          @Path("clip_id") clipId: String)
            : Single<ResponseBody>

    @Streaming
    @GET
    fun getSharedMedia(@Url url: String)
            : Observable<ResponseBody>

    /**
     * Owned, guest and all cameras use three paths that all decode into SharedCamerasWrapper.
     */
    @GET("/v1/residence/{residenceId}/cameras/owned")
    fun getOwnedCameras(@Path("residenceId") residenceId: String)
            : Single<SharedCamerasWrapper>

    /**
     * Guest cameras of the residence, in the same wrapper type.
     */
    @GET("/v1/residence/{residenceId}/cameras/guest")
    fun getGuestCameras(@Path("residenceId") residenceId: String)
            : Single<SharedCamerasWrapper>

    /**
     * Same path as getSharedCameras but without the forceSync parameter.
     */
    @GET("/v1/residence/{residenceId}/cameras")
    fun getCameras(@Path("residenceId") residenceId: String)
            : Single<SharedCamerasWrapper>

    /**
     * Raw body response; callers that only need success can ignore its content.
     */
    @DELETE("/v1/residence/{residence_id}/camera/{camera_id}")
    fun deleteSharedCamera(@Path("residence_id") residenceId: String,
                           @Path("camera_id") cameraId: String)
            : Single<ResponseBody>

    /**
     * The response carries the camera list, not just the created camera.
     */
    @POST("/v1/residence/{residence_id}/camera")
    fun requestSharedCamera(@Path("residence_id") residenceId: String,
                            @Body body: SharedCameraRequest)
            : Single<SharedCamerasWrapper>

    /**
     * A Boolean query is always sent, as forceSync=true or forceSync=false.
     */
    @GET("/v1/residence/{residence_id}/cameras")
    fun getSharedCameras(@Path("residence_id") residenceId: String,
                         @Query("forceSync") forceSync : Boolean)
            : Single<SharedCamerasWrapper>

    /**
     * Completable, so only success or an HTTP error reaches the caller.
     */
    @PUT("/v1/residence/{residence_id}/camera/{camera_id}")
    fun updateSharedCamera(@Path("residence_id") residenceId: String,
                           @Path("camera_id") cameraId: String,
                           @Body body: SharedCameraRequest)
            : Completable

    /**
     * Arlo camera lists mirror the shared-camera trio: all, owned and guest.
     */
    @GET("/v1/residence/{residenceId}/arloCameras")
    fun getArloCameras(@Path("residenceId") residenceId: String)
            : Single<ArloCamerasWrapper>

    /**
     * Arlo cameras owned by the residence.
     */
    @GET("/v1/residence/{residenceId}/arloCameras/owned")
    fun getArloOwnedCameras(@Path("residenceId") residenceId: String)
            : Single<ArloCamerasWrapper>

    /**
     * Arlo cameras shared with the residence as a guest.
     */
    @GET("/v1/residence/{residenceId}/arloCameras/guest")
    fun getArloGuestCameras(@Path("residenceId") residenceId: String)
            : Single<ArloCamerasWrapper>

    /**
     * Needs the ids of the incident and of an existing video response; addVideoResponse creates
     * the latter from the same CreateVideoResponse type.
     */
    @POST("/v1/residence/{residenceId}/incident/{incidentId}/videoResponse/{videoResponseId}/videoShare")
    fun addVideoShare(@Path("residenceId") residenceId: String,
                      @Path("incidentId") incidentId: String,
                      @Path("videoResponseId") videoResponseId: String,
                      @Body body: CreateVideoResponse)
            : Observable<VideoShareIdResponse>

    @GET("/v1/residence/{residenceId}/videoShare/{videoShareId}/clip/{clipId}")
    @Streaming
    fun getVideoShareClip(@Path("residenceId") residenceId: String,
                          @Path("videoShareId") videoShareId: String,
                          @Path("clipId") clipId: String)
            : Observable<ResponseBody>

    /**
     * Deleting a video response is addressed by incident and response ids.
     */
    @DELETE("/v1/residence/{residenceId}/incident/{incidentId}/videoResponse/{videoResponseId}")
    fun deleteVideoResponse(@Path("residenceId") residenceId: String,
                            @Path("incidentId") incidentId: String,
                            @Path("videoResponseId") videoResponseId: String)
            : Observable<ResponseBody>

    /**
     * Deleting one share needs all four ids in its path.
     */
    @DELETE("/v1/residence/{residenceId}/incident/{incidentId}/videoResponse/{videoResponseId}/videoShare/{videoShareId}")
    fun deleteVideoShare(@Path("residenceId") residenceId: String,
                         @Path("incidentId") incidentId: String,
                         @Path("videoResponseId") videoResponseId: String,
                         @Path("videoShareId") videoShareId: String)
            : Observable<ResponseBody>


    /**
     * Creates the video response whose id addVideoShare and deleteVideoResponse take.
     */
    @POST("/v1/residence/{residenceId}/incident/{incidentId}/videoResponse")
    fun addVideoResponse(@Path("residenceId") residenceId: String,
                         @Path("incidentId") incidentId: String,
                         @Body body : CreateVideoResponse)
            : Single<SimplifiedVideoResponse>

    /**
     * The whitelist is read here, replaced by PUT and added to by POST, with both writes sending
     * the same request type.
     */
    @GET("/v1/residence/{residence_id}/whitelisted_cameras")
    fun getCameraWhitelist(@Path("residence_id") residenceId: String)
            : Observable<CameraWhitelistWrapper>

    /**
     * Adds to the residence's camera whitelist with a CameraWhitelistRequest body.
     */
    @POST("/v1/residence/{residence_id}/whitelisted_cameras")
    fun postCameraWhitelist(@Path("residence_id") residenceId: String, @Body body: CameraWhitelistRequest)
            : Observable<ResponseBody>

    /**
     * Same body type as postCameraWhitelist but sent with PUT.
     */
    @PUT("/v1/residence/{residence_id}/whitelisted_cameras")
    fun putCameraWhitelist(@Path("residence_id") residenceId: String, @Body body: CameraWhitelistRequest)
            : Observable<ResponseBody>

    /**
     * Removes one camera from the whitelist by its id.
     */
    @DELETE("v1/residence/{residence_id}/whitelisted_cameras/{cam_id}")
    fun deleteFromCameraWhitelist(@Path("residence_id") residenceId: String, @Path("cam_id") camId: String)
            : Observable<ResponseBody>


    /**
     * The referral id goes in the query string, and the POST has no body.
     */
    @POST("/v1/referral/accept")
    fun acceptReferral(@Query("id") id: String)
            : Completable


    //endregion

    //region Cloud Fabric
    @GET("/v1/fabric/prepareClip")
    fun prepareClip() : Observable<PreparedFabricClipWrapper>
    //endregion

    //region branetraSystems
    @GET("/v1/splat/systems")
    fun getSystems()
            : Observable<SplatSystemsWrapper>

    /**
     * panel_id is sent as a number, and the response decodes straight into a list with no wrapper
     * object.
     */
    @GET("/v1/splat/cameras")
    fun getSplatCameras(@Query("panel_id") panelId : Long)
            : Observable<List<SplatBranetraCamera>>
    //endregion

    //region notifications
    @POST("/v1/mobileDevice")
    fun registerDevice(@Body body: RegisterDeviceForUserBody)
            : Observable<ResponseBody>

    /**
     * Removes a device registration by the id used in the path.
     */
    @DELETE("/v1/mobileDevice/{mobile_device_id}")
    fun unregisterDevice(@Path("mobile_device_id") mobileDeviceId: String)
            : Observable<ResponseBody>
    //endregion

    interface Factory {
        // Returns a client for the current base URL; implementations may reuse one across calls.
        fun get(): StreetWatchAPI

        // Gives the Retrofit instance behind the client, for example to convert error bodies.
        fun retrofit(): Retrofit
    }

    /**
     * Factory construction and URL helpers that need no client instance.
     */
    companion object {
        /**
         * The okClient passed in is never changed; each build derives a new client from it with
         * the given cookie jar.
         */
        fun getStreetWatchApiFactory(urlProvider: StreetyBaseUrlProvider,
                                     okClient: OkHttpClient,
                                     cookieJar: CookieJar) : Factory
        {
            // Caches the built client and rebuilds it whenever the base URL changes
            val factory = object : Factory {
                // Cached service, cleared whenever the base URL differs from lastUsedHost.
                private var lastUsedClient: StreetWatchAPI? = null
                // Base URL the cached client was built with; null until the first build.
                private var lastUsedHost: String? = null
                // Built together with lastUsedClient and cleared with it, so the two always match.
                private var lastUsedRetrofit : Retrofit? = null

                // For example, if the provider returns URL A twice, the second call reuses the
                // cached client. If an override then makes it return B, both caches are dropped
                // and a new pair is built for B.
                override fun get() : StreetWatchAPI {
                    // The URL is read on every call, so an override takes effect on the next get()
                    // with no other signal.
                    val s = urlProvider.provideBaseUrl()

                    // A changed URL only clears the caches here; the null check below then
                    // triggers the rebuild.
                    if (lastUsedHost != s) {
                        lastUsedClient = null
                        lastUsedRetrofit = null
                    }

                    // Also true on the first call, when nothing has been built yet.
                    if (lastUsedClient == null) {
                        // Retrofit.Builder.baseUrl throws IllegalArgumentException if the URL is
                        // not valid or its path does not end in "/", and in that case nothing is
                        // cached.
                        val (streetyWatchApi: StreetWatchAPI, retrofit: Retrofit) = buildClient(s)

                        // The host is stored only after a successful build, so a failed build is
                        // retried on the next call.
                        lastUsedHost = s
                        lastUsedClient = streetyWatchApi
                        lastUsedRetrofit = retrofit
                    }

                    // Cannot be null here, because it was either cached or just assigned.
                    return lastUsedClient!!
                }

                // Precondition: get() must have run at least once, or the !! throws
                // NullPointerException. After a URL change it keeps returning the old instance
                // until get() is called again.
                override fun retrofit(): Retrofit {
                    return lastUsedRetrofit!!
                }

                // Builds the OkHttp client, Retrofit instance and service proxy for one base URL.
                private fun buildClient(url: String): Pair<StreetWatchAPI, Retrofit> {
                    // newBuilder starts from okClient's settings, with its interceptors, timeouts
                    // and connection pool, and leaves okClient itself unchanged.
                    val okHttpClientBuilder = okClient.newBuilder()
                    // Replaces whatever cookie jar okClient had, so every built client shares the
                    // cookie jar given to the factory.
                    okHttpClientBuilder.cookieJar(cookieJar)
                    // Appended after any interceptors already on okClient, so it runs after them.
                    okHttpClientBuilder.addInterceptor(MultipartMixedHeaderOverrideInterceptor())

                    // The derived client shares okClient's connection pool.
                    val httpClient = okHttpClientBuilder.build()
                    // The Rx2 adapter lets methods return Observable, Single or Completable, and
                    // LoganSquare handles JSON body conversion.
                    val retrofit = Retrofit.Builder()
                            .client(httpClient)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(LoganSquareConverterFactory.create())
                            .baseUrl(url)
                            .build()

                    // The proxy reads the annotations above when each method is first called.
                    val apiService = retrofit.create<StreetWatchAPI>(StreetWatchAPI::class.java)

                    // The pair keeps the service and its own Retrofit together so the caches stay
                    // matched.
                    return Pair(apiService, retrofit)
                }
            }

            // Each call to getStreetWatchApiFactory returns a factory with its own empty cache.
            return factory
        }

        /**
         * Plain string joining with no "/" added, so it relies on the base URL ending in "/", the
         * same form Retrofit requires. A base URL ending in "/" with ids R and C gives that URL
         * followed by v1/residence/R/camera/C/thumbnail.
         */
        fun sharedCameraLiveThumbnailUrl(baseUrlProvider: StreetyBaseUrlProvider, residenceId: String, streetyCamId: String): String =
                "${baseUrlProvider.provideBaseUrl()}v1/residence/$residenceId/camera/$streetyCamId/thumbnail"
    }
}
