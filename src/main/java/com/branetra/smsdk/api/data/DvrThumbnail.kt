package com.branetra.smsdk.api.data

/**
 * Together, fileOffset and fileSize locate the thumbnail's bytes inside file.
 */
data class DvrThumbnail(
    /**
     * Path to the video file
     */
    val file: String,
    /**
     * Offset in file where thumbnail begins
     */
    val fileOffset: Long,

    /**
     * Thumbnail length
     */
    val fileSize: Long,
    /**
     * Epoch timestamp
     */
    val epochTimeStamp: Long,
)
