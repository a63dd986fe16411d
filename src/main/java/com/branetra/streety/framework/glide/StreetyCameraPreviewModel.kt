/*
 * Common base for camera preview models, with a time, a platform camera ID and a UUID. The factory
 * chooses the DVR or non-DVR subtype depending on whether playback components exist.
 */
package com.branetra.streety.framework.glide

import com.branetra.dvr.PlaybackComponents
import org.threeten.bp.Instant

abstract class StreetyCameraPreviewModel() {
    abstract val previewTime : Instant
    abstract val platformCameraId : Int
    abstract val swCameraUuid : String

    companion object {
        fun makeStreetyCameraPreviewModel(
                playbackComponents: PlaybackComponents?,
                previewTime: Instant,
                platformCameraId: Int,
                swCameraUuid: String
        ) : StreetyCameraPreviewModel {
            // let always yields a non-null model, so the elvis branch runs only for null input.
            // For example, null components with camera 3 give
            // NoDvrStreetyCameraPreviewModel(previewTime, 3, swCameraUuid).
            return playbackComponents?.let {
                DvrStreetyCameraPreviewModel(playbackComponents, previewTime, platformCameraId, swCameraUuid)
            } ?: NoDvrStreetyCameraPreviewModel(previewTime, platformCameraId, swCameraUuid)

        }
    }
}
