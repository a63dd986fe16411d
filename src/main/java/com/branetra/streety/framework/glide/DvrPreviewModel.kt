/*
 * Bundles playback components, a preview instant and a camera ID, with data-class value equality.
 */
package com.branetra.streety.framework.glide

import com.branetra.dvr.PlaybackComponents
import org.threeten.bp.Instant

data class DvrPreviewModel(val playbackComponents: PlaybackComponents,
                           val previewTime: Instant,
                           val cameraId: Int)
