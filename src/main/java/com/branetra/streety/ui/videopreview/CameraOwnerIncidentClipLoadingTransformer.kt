/*
 * Turns each load request into a clip fetch for one camera and maps the result to a
 * CameraDetailReducer interaction. A success keeps only the clips that start inside the incident's
 * time range. A failure becomes ClipLoadFailure carrying the error.
 */
package com.branetra.streety.ui.videopreview

import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.ui.videopreview.transformers.CameraClipLoadingTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class CameraOwnerIncidentClipLoadingTransformer(
        private val incident: Incident,
        private val camera: BranetraCamera,
        private val cameraClipLoadingTransformer: ObservableTransformer<CameraClipLoadingTransformer.Request, CameraClipLoadingTransformer.Status>
): ObservableTransformer<Unit, CameraDetailReducer.Interactions> {
    override fun apply(loadRequests: Observable<Unit>): Observable<CameraDetailReducer.Interactions> {
        return loadRequests.map {
            CameraClipLoadingTransformer.Request(camera.streetyCameraId)
        }.compose(cameraClipLoadingTransformer)
                .filter {
                    it !is CameraClipLoadingTransformer.Status.InFlight
                }
                .map {
                    when (it) {
                        is CameraClipLoadingTransformer.Status.Success -> {
                            CameraDetailReducer.Interactions.ClipDataLoaded(
                                    it.values.filter {
                                        it.startTime.isBefore(incident.timeRange!!.endTime)
                                            && it.startTime.isAfter(incident.timeRange!!.startTime)
                                    })
                        }
                        is CameraClipLoadingTransformer.Status.Failed -> {
                            CameraDetailReducer.Interactions.ClipLoadFailure(it.error)
                        }
                        else -> {
                            throw IllegalArgumentException("Unhandled type: $it")
                        }
                    }
                }
    }
}
