/*
 * Turns each upstream Unit trigger into a clip request for the fixed camera's streety id, runs it
 * through the injected clip transformer, and maps the resulting statuses to reducer interactions.
 * In-flight statuses are dropped, so only success and failure reach the reducer.
 */
package com.branetra.streety.ui.videopreview

import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera
import com.branetra.streety.ui.videopreview.transformers.ArloClipLoadingTransformer

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ArloCameraClipLoadingTransformer(
    private val camera: ArloCamera,
    private val cameraClipTransformer: ObservableTransformer<ArloClipLoadingTransformer.Request, ArloClipLoadingTransformer.Status>
) : ObservableTransformer<Unit, CameraDetailReducer.Interactions> {
    override fun apply(upstream: Observable<Unit>): ObservableSource<CameraDetailReducer.Interactions> {
        // Every trigger yields an identical request, because the camera is fixed at construction.
        return upstream.map { ArloClipLoadingTransformer.Request(camera.streetyCameraId) }
            .compose(cameraClipTransformer)
            .filter { it !== ArloClipLoadingTransformer.Status.InFlight }
            .map {
                when (it) {
                    is ArloClipLoadingTransformer.Status.Success -> CameraDetailReducer.Interactions.ClipDataLoaded(
                        clips = it.values
                    )
                    is ArloClipLoadingTransformer.Status.Failed -> CameraDetailReducer.Interactions.ClipLoadFailure(
                        throwable = it.error
                    )
                    // The filter above compares InFlight by identity, so this branch is not
                    // reached for that instance; it only keeps the when exhaustive.
                    ArloClipLoadingTransformer.Status.InFlight -> {
                        throw UnsupportedOperationException("We were filtering: $it make sure you make good decisions")
                    }
                }
            }
    }
}
