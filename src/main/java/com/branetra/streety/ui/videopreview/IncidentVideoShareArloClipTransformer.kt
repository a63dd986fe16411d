/*
 * Turns each Unit trigger into a clip request for the held video share and runs it through the
 * injected Arlo clip transformer. The resulting statuses are then mapped into CameraDetailReducer
 * interactions, with InFlight statuses dropped along the way.
 */
package com.branetra.streety.ui.videopreview

import com.branetra.streety.api.contract.incident.data.videoresponse.VideoShare
import com.branetra.streety.ui.videopreview.transformers.VideoShareArloClipTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class IncidentVideoShareArloClipTransformer(
    private val videoShare: VideoShare,
    private val videoShareArloClipTransformer: ObservableTransformer<
        VideoShareArloClipTransformer.Request,
        VideoShareArloClipTransformer.Status
        >
) : ObservableTransformer<Unit, CameraDetailReducer.Interactions> {

    /**
     * Upstream values carry no data; each one only triggers a new request for the same shareId.
     */
    override fun apply(upstream: Observable<Unit>): ObservableSource<CameraDetailReducer.Interactions> {
        return upstream
            .map { VideoShareArloClipTransformer.Request(videoShare.shareId) }
            .compose(videoShareArloClipTransformer)
            .filter { it != VideoShareArloClipTransformer.Status.InFlight }
            .map {
                // Success passes its clips to ClipDataLoaded and Failed passes its error to
                // ClipLoadFailure; any other status throws, which ends the stream with an error.
                when (it) {
                    is VideoShareArloClipTransformer.Status.Success -> CameraDetailReducer.Interactions.ClipDataLoaded(it.clips)
                    is VideoShareArloClipTransformer.Status.Failed -> CameraDetailReducer.Interactions.ClipLoadFailure(it.error)
                    else -> throw IllegalArgumentException("Unhandled type: $it")
                }
            }
    }
}
