/*
 * Loads clips for an Arlo camera on each trigger and narrows successful results to the given
 * incident's time range before emitting ClipDataLoaded. Failures become ClipLoadFailure, and
 * in-flight statuses are filtered out before mapping.
 */
package com.branetra.streety.ui.videopreview

import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera
import com.branetra.streety.ui.videopreview.transformers.ArloClipLoadingTransformer

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ArloOwnerIncidentClipLoadingTransformer(
    private val incident: Incident,
    private val camera: ArloCamera,
    private val arloClipLoadingTransformer: ObservableTransformer<ArloClipLoadingTransformer.Request, ArloClipLoadingTransformer.Status>
) : ObservableTransformer<Unit, CameraDetailReducer.Interactions> {
    override fun apply(upstream: Observable<Unit>): ObservableSource<CameraDetailReducer.Interactions> {
        return upstream.map { ArloClipLoadingTransformer.Request(camera.streetyCameraId) }
            .compose(arloClipLoadingTransformer)
            .filter { it !is ArloClipLoadingTransformer.Status.InFlight }
            .map {
                // The bounds are strict, so a clip starting exactly at the range's start or end is
                // dropped. If incident.timeRange is null, the !! throws inside map and the stream
                // ends with an error instead of a failure interaction.
                when (it) {
                    is ArloClipLoadingTransformer.Status.Success -> CameraDetailReducer.Interactions.ClipDataLoaded(
                        // Keep only clips that start inside the incident's time range
                        clips = it.values.filter { clip -> clip.startTime.isBefore(incident.timeRange!!.endTime) && clip.startTime.isAfter(incident.timeRange!!.startTime) }
                    )
                    is ArloClipLoadingTransformer.Status.Failed -> CameraDetailReducer.Interactions.ClipLoadFailure(
                        throwable = it.error
                    )
                    else -> throw IllegalArgumentException("Unhandled type: $it")
                }
            }
    }

}
