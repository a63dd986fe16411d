/*
 * Parses V1 lines of byte offset, byte length and duration in seconds. The offset is used as
 * given, while timestamps add up durations from the starting time, so lines must come in order.
 */
package com.branetra.smsdk.util.thumbnail

internal class ThumbnailIndexParserV1(private var workingThumbnailTimestamp: Long): ThumbnailIndexParser {

    override fun parseIndex(index: String): ThumbnailIndex {
        val pieces = index.split("\t".toRegex()).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()

        if (pieces.size != 3) throw IllegalStateException("Incorrectly formatted V1 index file; \"$index\"")

        val offset = pieces[0].toLong()
        val byteLength = pieces[1].toLong()
        // A duration of 1.5 adds 1500 ms.
        val millis = (java.lang.Double.parseDouble(pieces[2]) * 1000).toLong()
        workingThumbnailTimestamp += millis

        return ThumbnailIndex(workingThumbnailTimestamp, offset, byteLength)
    }
}
