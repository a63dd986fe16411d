package com.branetra.smsdk.util.thumbnail

/**
 * Implementations may keep state between calls, so lines must be fed in file order.
 */
internal interface ThumbnailIndexParser {

    /**
     * Given a line of input from a thumbnail index file, create a ThumbnailIndex describing the input.
     * Throws if the line is not correctly formatted.
     */
    fun parseIndex(index: String): ThumbnailIndex
}
