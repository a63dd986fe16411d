/*
 * Copies a ResponseBody into a destination file and emits percent-complete DownloadProgress values
 * as it goes. Each subscription to an Observable built from it reads the body stream in 4096-byte
 * chunks, writes each chunk, and then emits progress. Both streams are closed in finally.
 * onCompleted follows unless the subscriber has unsubscribed.
 */
package com.branetra.smsdk.util

import com.branetra.smsdk.model.DownloadProgress
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.ResponseBody
import rx.Observable
import rx.Subscriber
import timber.log.Timber

internal open class FileDownloadProgressOnSubscribe constructor(private val responseBody: ResponseBody, private val destination: File) : Observable.OnSubscribe<DownloadProgress> {
    override fun call(subscriber: Subscriber<in DownloadProgress>) {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null

        try {
            val fileSize = responseBody.contentLength()
            val fileReader = ByteArray(4096)

            var fileSizeDownloaded = 0L

            inputStream = responseBody.byteStream()
            outputStream = FileOutputStream(destination)

            while (true) {
                val read = inputStream.read(fileReader)

                // read returns -1 at end of stream. Any other value is the byte count of this
                // chunk, which may be less than 4096.
                if (read == -1) {
                    break
                }

                outputStream.write(fileReader, 0, read)

                fileSizeDownloaded += read.toLong()

                // The check comes after the chunk is written, so a cancelled subscriber stops the
                // copy and gets no further progress events.
                if (subscriber.isUnsubscribed) {
                    break
                }

                // Percent is round(downloaded / size * 100). For example, 8192 of 10000 bytes
                // gives 81.92, which rounds to 82.
                subscriber.onNext(DownloadProgress(Math.round((fileSizeDownloaded.toFloat() / fileSize) * 100)))
            }

        } catch (e: IOException) {
            if (!subscriber.isUnsubscribed) {
                subscriber.onError(e)
            }
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                // Close failures are only logged, so they are not delivered to the subscriber.
                Timber.e(e, "Error closing stream")
            }

            if (!subscriber.isUnsubscribed) {
                subscriber.onCompleted()
            }
        }
    }
}
