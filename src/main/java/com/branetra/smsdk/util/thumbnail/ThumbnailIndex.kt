package com.branetra.smsdk.util.thumbnail

/**
 * Data object that represents a thumbnail index entry; contains all the information we need to save a copy
 * of an individual thumbnail from a file that contains multiple thumbnails.
 */
internal data class ThumbnailIndex(val timestampMillis: Long, var startByteOffset: Long, val byteLength: Long)
