/*
 * Parses header-less lines of byte length and duration in seconds, and derives each offset and
 * timestamp from running totals, so lines must come in file order.
 */
package com.branetra.smsdk.util.thumbnail

internal class ThumbnailIndexParserPreV1(private var workingThumbnailTimestamp: Long): ThumbnailIndexParser {
    private var workingByteOffset: Long = 0

    override fun parseIndex(index: String): ThumbnailIndex {
        val pieces = index.split("\t".toRegex()).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()

        if (pieces.size != 2) throw IllegalStateException("Incorrectly formatted Pre-V1 index file; \"$index\"")

        val byteLength = pieces[0].toLong()
        val millis = (java.lang.Double.parseDouble(pieces[1]) * 1000).toLong()

        workingThumbnailTimestamp += millis
        val result = ThumbnailIndex(workingThumbnailTimestamp, workingByteOffset, byteLength)
        workingByteOffset += byteLength

        return result
    }
}
