/*
 * Follows the same pipeline as the Arlo variant but for the general clip loader: every Unit
 * emission becomes a Request keyed by videoShare.shareId, goes through the injected loader, and
 * its terminal status becomes a reducer interaction.
 */
package com.branetra.streety.ui.videopreview

import com.branetra.streety.api.contract.incident.data.videoresponse.VideoShare
import com.branetra.streety.ui.videopreview.transformers.VideoShareClipLoadingTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * @param videoShareClipLoadingTransformer Use to load clips using a videoshareId
 */
class IncidentVideoShareClipLoadingTransformer(
    private val videoShare: VideoShare,
    private val videoShareClipLoadingTransformer: ObservableTransformer<
        VideoShareClipLoadingTransformer.Request,
        VideoShareClipLoadingTransformer.Status
        >
) : ObservableTransformer<Unit, CameraDetailReducer.Interactions> {

    /**
     * Each emission starts a fresh load, and the same shareId is sent every time because it comes
     * from the constructor-held videoShare.
     */
    override fun apply(loadRequests: Observable<Unit>): Observable<CameraDetailReducer.Interactions> =
            loadRequests
                .map {
                    VideoShareClipLoadingTransformer.Request(
                        videoShareId = videoShare.shareId
                    )
                }
                .compose(videoShareClipLoadingTransformer)
                .filter { it != VideoShareClipLoadingTransformer.Status.InFlight }
                .map {
                    // InFlight was filtered out above, so only Success or Failed should get here;
                    // any other status throws IllegalArgumentException and terminates the stream.
                    when (it) {
                        is VideoShareClipLoadingTransformer.Status.Success -> CameraDetailReducer.Interactions.ClipDataLoaded(it.clips)
                        is VideoShareClipLoadingTransformer.Status.Failed -> CameraDetailReducer.Interactions.ClipLoadFailure(it.error)
                        else -> throw IllegalArgumentException("Unhandled type: $it")
                    }
                }
}
