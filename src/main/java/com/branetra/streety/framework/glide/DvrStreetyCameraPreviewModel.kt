/*
 * Preview model for cameras with DVR access. DvrDataFetcher fetches the image through its
 * playbackComponents, and its equality feeds the Glide cache key.
 */
package com.branetra.streety.framework.glide

import com.branetra.dvr.PlaybackComponents
import org.threeten.bp.Instant

data class DvrStreetyCameraPreviewModel(
        val playbackComponents: PlaybackComponents,
        override val previewTime: Instant,
        override val platformCameraId: Int,
        override val swCameraUuid: String
) : StreetyCameraPreviewModel()
