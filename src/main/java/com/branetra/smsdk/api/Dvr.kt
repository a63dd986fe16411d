package com.branetra.smsdk.api

import android.net.Uri
import android.support.annotation.IntRange
import android.support.v4.util.Pair
import com.branetra.smsdk.api.data.DvrThumbnail
import com.branetra.smsdk.api.data.ProgressResponseBody
import com.branetra.smsdk.api.service.DVRService
import com.branetra.smsdk.error.ApiVersionException
import com.branetra.smsdk.model.DownloadProgress
import com.branetra.smsdk.network.DynamicHostService
import com.branetra.smsdk.network.client.SMOKClientProvider
import com.branetra.smsdk.network.dto.request.AuthenticationRequest
import com.branetra.smsdk.network.dto.request.DvrThumbnailRequest
import com.branetra.smsdk.network.dto.request.ModifyCameraRequest
import com.branetra.smsdk.network.dto.response.AuthenticationResponse
import com.branetra.smsdk.network.dto.response.BasicDVRResponse
import com.branetra.smsdk.network.dto.response.Cameras
import com.branetra.smsdk.network.dto.response.CreateDVRClipResponse
import com.branetra.smsdk.network.dto.response.DVRClipData
import com.branetra.smsdk.network.dto.response.DVRClipShareResponse
import com.branetra.smsdk.network.dto.response.DVRStatus
import com.branetra.smsdk.network.dto.response.Event
import com.branetra.smsdk.network.dto.response.Recordings
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessBulkRequest
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessBulkRevocationRequest
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessRequest
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessRevocationRequest
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessToken
import com.branetra.smsdk.network.dto.sharedaccess.TimeRange
import com.branetra.smsdk.network.resolver.DVRAddressResolver
import com.branetra.smsdk.util.Analytics
import com.branetra.smsdk.util.RetrofitUtil
import com.branetra.smsdk.util.FileDownloadProgressOnSubscribe
import com.branetra.smsdk.util.thumbnail.DvrThumbnailUtil
import com.branetra.wave.util.rx.WaveTimerTransformer
import java.io.File
import java.io.InputStream
import java.util.LinkedHashMap
import kotlin.jvm.JvmOverloads
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import rx.Observable
import rx.Single
import rx.functions.Func2
import timber.log.Timber

/**
 * Api for interacting with the dvr
 */
open class Dvr(clientProvider: SMOKClientProvider, addressResolver: DVRAddressResolver)
    : DynamicHostService<DVRService>(clientProvider, addressResolver) {

    companion object {
        /**
         * Recording folders are named by their UTC start time. For example, epoch millis 0 formats
         * as 1970-01-01-00:00:00, which is independent of the device time zone.
         */
        val VIDEO_DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH:mm:ss").withZone(ZoneOffset.UTC)

        /**
         * Minimum DVR status version that supports createClip.
         */
        var MIN_CREATE_CLIP_VERSION = 3
            private set

        /**
         * The setter is private, so this limit can only be changed from inside this class.
         */
        var MAX_RETRY_ON_ADDRESS_CHANGE = 3
            private set
    }

    protected var dvrStatus: DVRStatus? = null

    /**
     * Clears the cached status as well, so the next createClip re-reads the version from the
     * possibly new host.
     */
    public override fun reset() {
        super.reset()
        dvrStatus = null
    }

    override val serviceProvider: Func2<OkHttpClient, String, DVRService>
        get() = RetrofitUtil.buildRetrofitService(DVRService::class.java)

    fun userHasDVRClips(): Observable<Boolean> {
        // zip waits for both requests and combines one item from each. The result is true when the
        // clip list is non-empty or the status reports authenticated. The !! on the list throws if
        // the response carries no list.
        return callResource { dvrService -> Observable.zip(
                dvrService.listClips().map { response -> !response.component1()!!.isEmpty() },
                dvrService.getStatus().map { status -> status.isAuthenticated() },
                { b, b1 -> b!! || b1!! }) }
    }

    // region Clip CRUD

    /**
     * Generate a DVR clip using the [DVRService.createClip]
     */
    fun createClip(recordingStart: Long, clipStart: Long, clipDuration: Long,
                   cameraId: Int, cameraName: String, skipDistributedBackup: Boolean): Observable<CreateDVRClipResponse> {
        return Observable.fromCallable {
            if (dvrStatus == null) {
                // A single status read is cached in dvrStatus, so later clip creations skip this
                // blocking call until reset() clears it. This runs inside fromCallable, so the
                // blocking wait happens on whichever scheduler subscribes, not at call time.
                dvrStatus = callResource { dvrService -> dvrService.getStatus() }.toBlocking().first()
            }

            if (dvrStatus == null) {
                throw IllegalStateException("Null DVRStatus when attempting to create clip")
            }

            // Older DVR firmware cannot create clips. The check fails the stream with
            // ApiVersionException before any create request is sent.
            if (dvrStatus!!.version() < MIN_CREATE_CLIP_VERSION) {
                throw ApiVersionException(MIN_CREATE_CLIP_VERSION, dvrStatus!!.version())
            }

            dvrStatus

        }.flatMap { _ ->
            callResource { dvrService -> dvrService.createClip(recordingStart, clipStart, clipDuration, cameraId, cameraName, skipDistributedBackup) }

        }.compose(WaveTimerTransformer(1, Analytics.Tags.CREATE_CLIP, true))
    }

    /**
     * Returns a stream of DVRService#createGuestClip, which is a blob of data
     * which we then read and write to a file in order to return a Progress
     * of the written file
     *
     * @param clipStartMicro microseconds after 1970
     * @param clipDurationMicro clip duration in microseconds
     * @param panelCameraId PANEL camera id
     * @param destination file to save clip
     **/
    fun createGuestClip(clipStartMicro: Long, clipDurationMicro: Long, panelCameraId: Int, destination: File): Observable<DownloadProgress> {
        return callResource { it.createGuestClip(clipStartMicro, clipDurationMicro, panelCameraId) }
            .flatMap {
                // The response body is streamed to destination, emitting progress as it is
                // written. unsafeCreate leaves backpressure and unsubscription to
                // FileDownloadProgressOnSubscribe.
                Observable.unsafeCreate<DownloadProgress>(FileDownloadProgressOnSubscribe(it, destination))
            }
    }

    /**
     * Lists the DVR clips using the [DVRService.listClips]
     */
    fun getClips(): Observable<List<DVRClipData>> {
        return callResource { dvrService -> dvrService.listClips()
                    .flatMap { response -> Observable.just(response.component1()!!) }
        }
    }

    /**
     * Deletes a DVR clip using the [DVRService.deleteClip]
     *
     * @param clipId
     */
    fun deleteClip(clipId: String): Observable<Boolean> {
        return callResource { dvrService -> dvrService.deleteClip(clipId) }
            .map { response -> response.component1() }
    }

    /**
     * Shares a clip and returns the [DVRClipShareResponse]
     */
    fun shareClip(clipId: String): Observable<DVRClipShareResponse> {
        return callResource { dvrService -> dvrService.shareClip(clipId) }
    }



    /**
     * Downloads a clip by clip id
     */
    fun downloadClip(clipId: String, progressListener: ProgressResponseBody.ProgressListener): Observable<ProgressResponseBody> {
        return callResource { dvrService -> dvrService.getClip(clipId)
                .map { responseBody -> ProgressResponseBody(responseBody, progressListener) }
        }
    }

    /**
     * Returns a URL for a given clip id.
     * The host is used as the encoded authority of the URL.
     */
    fun getClipUri(clipId: String): Observable<Uri> {
        // The current host is used as the authority unencoded, so a host with a port such as
        // example:443 passes through intact.
        return host().map { authority ->
            val uri = Uri.Builder()
                .scheme("https").encodedAuthority(authority)
                .appendPath("web").appendPath("v1").appendPath("clips").appendPath(clipId)
                .build()

            Timber.d("requesting stream uri for user generated clip: %s", uri)

            uri
        }
    }

    /**
     * Returns a URL for a given canned DVR clip id.
     * The host is used as the encoded authority of the URL.
     *
     * @param recordingId -- optional, will create a recordingId based on the recordingStartTimeEpoch if null
     */
    @JvmOverloads
    fun getDvrUri(cameraId: Int, recordingStartTimeEpoch: Long, recordingId: String? = null): Observable<Uri> {
        return host().map { authority ->
            val recordingIdentifier = recordingId ?: ZonedDateTime.ofInstant(Instant
                    .ofEpochMilli(recordingStartTimeEpoch), ZoneOffset.UTC).format(VIDEO_DATE_FORMATTER)
            val uri = Uri.Builder()
                    .scheme("https").encodedAuthority(authority)
                    .appendPath("camstreams").appendPath("Video-$cameraId")
                    .appendPath(recordingIdentifier).appendEncodedPath("stream.m3u8").build()

            Timber.d("requesting stream uri for recording id: %s, produced uri: %s", recordingId, uri)

            uri
        }
    }

    /**
     * Returns a ResponseBody from the server that can be used to obtain a
     * thumbnail for a given clip id.
     */
    fun getClipThumbnail(clipId: String): Observable<ResponseBody> {
        return callResource { dvrService -> dvrService.getClipThumbnail(clipId) }
    }
    // endregion

    // region Camera/Recording/DVR CRUD

    fun setCameraDays(cameraId: Int, days: Int): Observable<BasicDVRResponse> {
        return callResource { dvrService -> dvrService.updateCamera(cameraId,
                ModifyCameraRequest(days)) }
    }

    fun updateCameraRecording(cameraId: Int, enabled: Boolean): Observable<BasicDVRResponse> {
        return callResource { dvrService ->
            val recordingLength = if (enabled) 30 else 0
            dvrService.updateCamera(cameraId, ModifyCameraRequest(recordingLength)) }
    }

    fun restartDVR(): Observable<BasicDVRResponse> {
        return callResource(DVRService::restart)
    }

    fun status(): Observable<DVRStatus> {
        return callResource(DVRService::getStatus)
    }

    fun authenticate(email: String, password: String): Observable<AuthenticationResponse> {
        return callResource { dvrService -> dvrService.authenticate(AuthenticationRequest(email, password)) }
    }

    fun getCameras(): Observable<List<Cameras.Camera>> {
        return callResource { dvrService ->
            dvrService.getCameras().map { cameras ->
                // if the cameras are null, emit an empty list instead
                (cameras.cameras ?: emptyList())
            }
        }.compose(WaveTimerTransformer(1, Analytics.Tags.GET_CAMERAS, true))
    }

    fun getRecordings(dvrCameraId: Int): Observable<List<Recordings.Recording>> {
        return callResource { dvrService ->
            dvrService.getRecordings(Cameras.Camera.dvrCameraNameFromID(dvrCameraId))
                    .map { recordings -> recordings?.ranges ?: emptyList() }
        }.compose(WaveTimerTransformer(1, Analytics.Tags.GET_RECORDINGS, true))
    }

    // region Thumbnails

    /**
     * Retrieves the thumbnails of a recording and stores them in the image directory
     * @param imageDirectory directory to store images
     * @param request see [DvrThumbnailRequest]
     */
    fun getThumbnails(imageDirectory: File, request: DvrThumbnailRequest): Observable<DvrThumbnail> {
        // This is the same id derivation as in getDvrUri. It is computed once and shared by the
        // index request and the thumbnail request, so both address the same recording.
        val recordingIdentifier = request.recordingId ?: ZonedDateTime.ofInstant(Instant
                .ofEpochMilli(request.recordingStartMillis), ZoneOffset.UTC).format(VIDEO_DATE_FORMATTER)

        return callResource { dvrService ->
            dvrService.getThumbnailIndexes(request.cameraId, recordingIdentifier)

                //emit index range info
                .flatMapSingle { indexBody ->
                    DvrThumbnailUtil.getRangeInfo(
                            indexBody.byteStream(),
                            request.recordingStartMillis,
                            request.rangeStartOffsetMillis,
                            request.rangeEndOffsetMillis)
                }

                //get thumbnails and associate them with the appropriate index info
                .flatMap { rangeInfo ->
                    Observable.zip(
                        Observable.just(rangeInfo.indices),
                        dvrService.getThumbnails(
                            request.cameraId,
                            recordingIdentifier,
                            rangeInfo.rangeHeaderValue),
                        { indices, thumbResponse -> Pair(indices, thumbResponse) })
                }

                // return the range info indexes and thumb body
                .flatMap { indicesBlobPair ->
                    DvrThumbnailUtil.parse(imageDirectory, indicesBlobPair.first!!, indicesBlobPair.second!!.byteStream())
                }

                .compose(WaveTimerTransformer(1, Analytics.Tags.GET_THUMBNAILS, true))
            }
    }

    // endregion

    // region Share

    /**
     * Retrieves a token that can be used to share a DVR across multiple cameras.
     */
    fun createSharedAccess(
        rangeByCamera: Map<Int, TimeRange>,
        expirationUnixTime: Long?,
        allowClipGeneration: Boolean): Observable<SharedAccessToken> {
        return callResource { dvrService ->
            val options = SharedAccessToken.SharedAccessTokenOptions()
            options.expirationTime = expirationUnixTime
            options.canCreateClips = allowClipGeneration
            // One camera entry per map key, each carrying that key's time range.
            options.cameras = rangeByCamera.keys.map { id ->
                val camera = SharedAccessToken.SharedAccessCamera()
                camera.id = id
                camera.timeRange = rangeByCamera[id]
                camera
            }

            dvrService.createSharedAccess(SharedAccessRequest(options)).map { response ->
                // add the SM hardware id to the token
                // before returning it to the user
                response.component2()!!.apply { smartDriveHardwareId = response.component1() }
            }
        }.compose(WaveTimerTransformer(1, Analytics.Tags.SHARE_GENERATION, true))
    }

    fun createBulkSharedAccess(
        rangeByCamera: Map<Int, TimeRange>,
        expirationUnixTime: Long?,
        allowClipGeneration: Boolean,
        numTokens: Int): Observable<List<SharedAccessToken>> {
        return callResource { dvrService ->

            val options = SharedAccessToken.SharedAccessTokenOptions()
            options.expirationTime = expirationUnixTime
            options.canCreateClips = allowClipGeneration
            options.cameras = rangeByCamera.keys.map { id ->
                val camera = SharedAccessToken.SharedAccessCamera()
                camera.id = id
                camera.timeRange = rangeByCamera[id]
                camera
            }

            val bulkRequest = SharedAccessBulkRequest()

            (0 until numTokens).forEach { bulkRequest.addOption(options) }

            return@callResource dvrService.createBulkSharedAccess(bulkRequest).map { response ->
                response.tokens.map { tokenResponse ->
                    tokenResponse.token?.smartDriveHardwareId = tokenResponse.hardwareId
                    // A response entry without a token throws here and fails the whole list.
                    tokenResponse.token!!
                }
            }
        }.compose(WaveTimerTransformer(1, Analytics.Tags.BULK_SHARE_GENERATION, true))
    }

    /**
     * Revokes the specified token
     * @param accessTokenId unique identifier of the token to revoke
     */
    fun revokeSharedAccess(accessTokenId: String): Observable<Boolean> {
        return callResource { dvrService ->
            dvrService.revokeSharedAccess(SharedAccessRevocationRequest(accessTokenId))
                .map { revocationResponse -> revocationResponse.revoked }
        }
    }

    /**
     * Revokes the specified tokens
     * @param accessTokenIds unique identifiers of the tokens to revoke
     */
    fun revokeBulkSharedAccess(accessTokenIds: List<String>): Observable<Map<String, Boolean>> {
        // The request is built eagerly, once per call, and reused if the returned Observable is
        // subscribed again.
        val bulkRevocationRequest = SharedAccessBulkRevocationRequest()
        accessTokenIds.forEach { bulkRevocationRequest.addAccessToken(it) }

        return callResource { dvrService ->
            dvrService.revokeBulkSharedAccess(bulkRevocationRequest).map { revocationResponse ->
                val revocations = LinkedHashMap<String, Boolean>()
                for ((revoked, revokedToken) in revocationResponse) {
                    revocations[revokedToken!!] = revoked
                }
                revocations.toMap()
            }
        }
    }

    /**
     * Returns a stream of the preview image
     */
    fun previewImage(
        timeStampMicros: Long,
        cameraId: Int,
        @IntRange(from = 1, to = 1024) imageWidth: Int): Observable<InputStream> {
        return callResource { dvrService ->
            dvrService.previewImage(timeStampMicros, cameraId, imageWidth)
        }.map { it.byteStream() } //return the image stream if successful
    }
    // endregion

    // region Events

    /**
     * Get events from the dvr service
     *
     * @param cameraId The DvR camera id
     * @param startTimeMillis the start time of the time span in milliseconds, we will multiply by 1000 to get micros
     * @param endTimeMillis the end time of the time span in milliseconds, we will multiply by 1000 to get micros
     */
    fun getEvents(cameraId: Int, startTimeMillis: Long, endTimeMillis: Long): Single<List<Event>> {
        // The service expects microseconds. For example, 1,500 ms becomes 1,500,000 µs. toSingle
        // fails unless exactly one list is emitted.
        return callResource { it.getEvents(cameraId, startTimeMillis * 1000, endTimeMillis * 1000) }
            .toSingle()
    }

    // endregion
}
