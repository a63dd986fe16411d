/*
 * Immutable DVR thumbnail parameters; @JvmOverloads also gives Java callers a constructor without
 * the optional recordingId.
 */
package com.branetra.smsdk.network.dto.request

import kotlin.jvm.JvmOverloads

data class DvrThumbnailRequest @JvmOverloads constructor(
        val cameraId: Int,
        val recordingStartMillis: Long,
        val rangeStartOffsetMillis: Long,
        val rangeEndOffsetMillis: Long,
        val recordingId: String? = null
)
