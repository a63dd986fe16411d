/*
 * Loads clip data for a single camera each time a Unit arrives. Each trigger becomes a request
 * carrying the camera's streety id and passes through the injected loader. The in-flight statuses
 * are dropped, and Success or Failed is mapped to the matching CameraDetailReducer interaction.
 */
package com.branetra.streety.ui.videopreview

import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.ui.videopreview.transformers.CameraClipLoadingTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import kotlin.Unit

class SharedCameraClipLoadingTransformer(
    private val camera: BranetraCamera,
    private val cameraClipLoadingTransformer: ObservableTransformer<CameraClipLoadingTransformer.Request, CameraClipLoadingTransformer.Status>
) : ObservableTransformer<Unit, CameraDetailReducer.Interactions> {

    /**
     * The camera is fixed at construction, so every trigger requests the same id.
     */
    override fun apply(loadRequests: Observable<Unit>): Observable<CameraDetailReducer.Interactions> {
        return loadRequests
            .map { CameraClipLoadingTransformer.Request(camera.streetyCameraId) }
            .compose(cameraClipLoadingTransformer)
            .filter { it !is CameraClipLoadingTransformer.Status.InFlight }
            .map {
                when (it) {
                    is CameraClipLoadingTransformer.Status.Success ->
                        CameraDetailReducer.Interactions.ClipDataLoaded(it.values)
                    is CameraClipLoadingTransformer.Status.Failed ->
                        CameraDetailReducer.Interactions.ClipLoadFailure(it.error)
                    else -> throw IllegalArgumentException("Unhandled type: $it")
                }
            }
    }

}
