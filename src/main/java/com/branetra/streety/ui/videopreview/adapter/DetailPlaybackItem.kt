/*
 * Wraps one camera preview model as a list item; two items are equal when their models are equal.
 */
package com.branetra.streety.ui.videopreview.adapter

import com.branetra.streety.framework.glide.StreetyCameraPreviewModel

data class DetailPlaybackItem(val previewModel: StreetyCameraPreviewModel)
