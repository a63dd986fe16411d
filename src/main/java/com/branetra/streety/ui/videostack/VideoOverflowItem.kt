/*
 * Holds a count together with a camera preview model, as one immutable value.
 */
package com.branetra.streety.ui.videostack

import com.branetra.streety.framework.glide.StreetyCameraPreviewModel

data class VideoOverflowItem(
    val count : Int,
    val previewDvrStreety: StreetyCameraPreviewModel
)
