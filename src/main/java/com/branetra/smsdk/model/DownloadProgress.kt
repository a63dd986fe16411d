package com.branetra.smsdk.model

import android.support.annotation.IntRange

/**
 * Simple class to represent a download progress state
 * @property progress The current local progress index [0:100]
 */
data class DownloadProgress(@IntRange(from = 0, to = 100) val progress: Int) {

    /**
     * Checked at runtime because the IntRange annotation is only a lint hint.
     */
    init {
        if (progress < 0 || progress > 100) {
            throw IllegalArgumentException("Must be in range 0:100")
        }
    }

    /**
     * Query completeness state of this download.
     */
    fun isComplete(): Boolean {
        // Only exactly 100 counts as complete.
        return progress == 100
    }
}
