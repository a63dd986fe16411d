package com.branetra.streety.framework.glide

import org.threeten.bp.Instant

/**
 * Preview model for cameras whose preview is a plain thumbnail image (Arlo cameras and shared
 * videos); it is loaded from [url] rather than through the DVR.
 */
data class ThumbnailCameraPreviewModel(
        val url: String?,
        override val previewTime: Instant = Instant.now(),
        override val platformCameraId: Int = 0,
        val streetyCameraId: String
) : StreetyCameraPreviewModel() {
    /**
     * A thumbnail preview reports the streety camera id as its UUID, so the two values always
     * match.
     */
    override val swCameraUuid: String
        get() = streetyCameraId
}
