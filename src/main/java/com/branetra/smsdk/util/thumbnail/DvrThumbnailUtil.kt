/*
 * Picks the thumbnails for a time window from a recording's thumbnail index, then saves the
 * matching bytes and reports each thumbnail. getRangeInfo reads the index, keeps the entries in
 * the window and returns an HTTP Range value for their bytes, with entry offsets rebased to the
 * start of that range. parse takes those entries and the ranged bytes, writes them to one blob
 * file and emits a DvrThumbnail per entry that points into that file. parse expects the
 * blob-relative offsets from getRangeInfo, and both methods close the stream passed to them.
 */
package com.branetra.smsdk.util.thumbnail

import com.branetra.smsdk.api.data.DvrThumbnail
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Locale
import java.util.Scanner
import rx.Observable
import rx.Single
import timber.log.Timber

internal object DvrThumbnailUtil {
    val BUFFER_SIZE = 4096

    fun getRangeInfo(
        `in`: InputStream,
        recordingStartMillis: Long,
        rangeStartOffsetMillis: Long,
        rangeEndOffsetMillis: Long): Single<ThumbnailRangeInfo> {

        // The work runs on each subscription, and any exception, including the empty-window one
        // below, reaches the subscriber as an error.
        return Single.fromCallable {
            val result = ArrayList<ThumbnailIndex>()
            // The bounds are absolute and inclusive: start 1,000,000 with offsets 0 and 60,000
            // keeps entries stamped 1,000,000 through 1,060,000.
            val requestedEarliestTimestamp = recordingStartMillis + rangeStartOffsetMillis
            val requestedLatestTimestamp = recordingStartMillis + rangeEndOffsetMillis
            var scanner : Scanner? = null
            var parser : ThumbnailIndexParser? = null

            // Holds the most recently parsed entry, whose end sets the end of the byte range.
            var index : ThumbnailIndex? = null

            try {
                scanner = Scanner(`in`)
                while (scanner.hasNextLine()) {
                    val nextLine = scanner.nextLine()
                    if (nextLine.isEmpty()) continue

                    if (parser == null) {
                        // For files with a header, getParser reads ahead through the scanner to
                        // the version line, so any later header lines reach the # check below.
                        parser = getParser(nextLine, scanner, recordingStartMillis)
                        // Pre-V1 files have no header, so the first line is already an index entry;
                        // for any other format the first line was part of the header and is skipped.
                        if (parser !is ThumbnailIndexParserPreV1) continue
                    } else if (nextLine.startsWith("#")) {
                        // Skip comment lines.
                        continue
                    }

                    index = parser.parseIndex(nextLine)
                    // Entries before the window are skipped, and the first entry past it ends the
                    // loop, so nothing after it is read.
                    if (index.timestampMillis < requestedEarliestTimestamp) continue
                    if (index.timestampMillis > requestedLatestTimestamp) break
                    result.add(index)
                }
            } finally {
                try {
                    // The caller's stream is consumed whatever the outcome, and close errors are
                    // ignored so they cannot replace the result or the parse error.
                    `in`.close()
                } catch (e: Exception) {
                }
                try {
                    scanner?.close()
                } catch (e: Exception) {
                }

            }
            // The null check also lets index be used as non-null below.
            if (result.isEmpty() || index == null) throw IllegalStateException("No thumbnail indices for the requested range")

            val startByteOffset = result[0].startByteOffset
            val endByteOffset = index.startByteOffset + index.byteLength
            val rangeHeaderValue = String.format(Locale.US, "bytes=%d-%d", startByteOffset, endByteOffset)
            // With entries at 5000 and 7000 the offsets become 0 and 2000, which are their
            // positions in the blob that parse writes.
            result.forEach { it.startByteOffset -= startByteOffset }
            ThumbnailRangeInfo(rangeHeaderValue, result)
        }
    }

    fun parse(directory: File, indices: List<ThumbnailIndex>, `in`: InputStream): Observable<DvrThumbnail> {
        val result = Observable.unsafeCreate(Observable.OnSubscribe<DvrThumbnail> { subscriber ->
            try {
                createDirectory(directory)
                // An empty list throws here and is passed to onError.
                val lastIndex = indices[indices.size - 1]
                // The blob is named after the first entry's timestamp, so a later call with the
                // same first entry overwrites it.
                val fileName = indices[0].timestampMillis.toString() + ".blob"
                val blobFile = File(directory, fileName)
                val absoluteBlobPath = blobFile.absolutePath
                // Copies only up to the end of the last entry.
                DvrThumbnailUtil.readAndSaveImage(blobFile, `in`, lastIndex.startByteOffset + lastIndex.byteLength)
                for (index in indices) {
                    if (index.byteLength > 0)
                        subscriber.onNext(
                            DvrThumbnail(
                                absoluteBlobPath,
                                index.startByteOffset,
                                index.byteLength,
                                index.timestampMillis
                            )
                        )
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            } finally {
                try {
                    `in`.close()
                } catch (e: Exception) {
                }
            }
            subscriber.onCompleted()
        })
        // Buffers thumbnails when the subscriber has requested fewer than are emitted.
        return result.onBackpressureBuffer()
    }

    /**
     * Writes at most fileSize bytes, replacing the file's contents, and leaves the input stream
     * open.
     */
    fun readAndSaveImage(outputFile: File, `in`: InputStream, fileSize: Long) {
        val out = FileOutputStream(outputFile)

        try {
            readStream(`in`, out, fileSize)
        } finally {
            try {
                out.close()
            } catch (e: Exception) {

            }

        }
    }

    internal fun getParser(
            currentLine : String,
            scanner : Scanner,
            startTimestampMillis: Long) : ThumbnailIndexParser {
        // A first line without a leading # means a pre-V1 file with no header.
        if (!currentLine.startsWith("#")) {
            return ThumbnailIndexParserPreV1(startTimestampMillis)
        }

        var line : String? = currentLine
        while (line != null && line.startsWith("#")) {
            // Splitting on colons and whitespace turns "# version: 1" into #, version and 1, the
            // three-word shape that names a version.
            val words = line.split("[:\\s]+".toRegex()).dropLastWhile {
                it.isEmpty()
            }.toTypedArray()

            if (words.size == 3 && words[1].equals("version", ignoreCase = true)) {
                try {
                    val version = Integer.parseInt(words[2])
                    when (version) {
                        // Only version 1 is recognised, and any other number keeps the header scan
                        // going.
                        1 -> return ThumbnailIndexParserV1(startTimestampMillis)
                    }
                } catch (e: NumberFormatException) {
                    /* If the version string isn't an integer, it's not a valid index file. */
                }
            }

            // Skips blank lines, and a line without # or the end of input ends the scan, after
            // which the method throws.
            line = if (scanner.hasNext()) scanner.nextLine() else null
            while (line != null && line.isEmpty()) {
                line = if (scanner.hasNext()) scanner.nextLine() else null
            }
        }

        throw IllegalStateException("Missing or badly formatted thumbnail index file; no version found")
    }

    /**
     * Returns the number of bytes copied, which is less than fileSizeBytes if the input ends
     * early; a size of zero or less copies nothing.
     */
    internal fun readStream(`in`: InputStream, out: OutputStream, fileSizeBytes: Long): Long {
        var totalBytes: Long = 0
        var bytesThisIteration: Int
        var bytesRemaining: Long
        var bytesToReadThisIteration: Long
        val buffer = ByteArray(DvrThumbnailUtil.BUFFER_SIZE)
        do {
            bytesRemaining = fileSizeBytes - totalBytes
            // Never asks for more than remains, so with 10,000 bytes the reads are 4096, 4096 and
            // 1808.
            bytesToReadThisIteration = Math.min(bytesRemaining, DvrThumbnailUtil.BUFFER_SIZE.toLong())
            if(bytesToReadThisIteration <= 0 ){
                break
            }
            bytesThisIteration = `in`.read(buffer, 0, bytesToReadThisIteration.toInt())
            if (bytesThisIteration == -1) break
            out.write(buffer, 0, bytesThisIteration)
            totalBytes += bytesThisIteration.toLong()
        } while (totalBytes < fileSizeBytes)

        out.flush()
        return totalBytes
    }

    /**
     * Create our thumbnail directory if it doesn't exist.
     *
     * @return the result of creating the directory if it didn't exist yet, otherwise `true`
     */
    private fun createDirectory(directory: File): Boolean {
        try {
            if (!directory.exists()) {
                return directory.mkdirs()
            }
            return true
        } catch (e: Exception) {
            Timber.e("Error creating directory for thumbnails")
            return true
        }

    }

}
