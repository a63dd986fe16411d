/*
 * Preview model for cameras without playback components. StreetwatchGlideModule registers no
 * loader for this type.
 */
package com.branetra.streety.framework.glide

import org.threeten.bp.Instant

data class NoDvrStreetyCameraPreviewModel(
        override val previewTime: Instant,
        override val platformCameraId: Int,
        override val swCameraUuid: String
    ) : StreetyCameraPreviewModel()
