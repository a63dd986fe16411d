/*
 * Copies an OkHttp response body into the destination file in 4096-byte chunks and emits a
 * DownloadProgress percentage after each chunk is written. It then closes both streams and
 * completes, unless the subscriber is gone or an error was already sent.
 */
package com.branetra.streety.video

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

open class FileDownloadProgressOnSubscribe(
    private val responseBody: ResponseBody,
    private val destination: File) : ObservableOnSubscribe<DownloadProgress> {

  override fun subscribe(emitter: ObservableEmitter<DownloadProgress>) {

    var inputStream: InputStream? = null
    var outputStream: OutputStream? = null

    try {
      val fileSize: Long = responseBody.contentLength()
      inputStream = responseBody.byteStream()
      outputStream = FileOutputStream(destination)

      val fileReader = ByteArray(4096)

      var fileSizeDownloaded: Long = 0

      do {
        val read = inputStream!!.read(fileReader)

        if (read == -1) {
          break
        }

        outputStream!!.write(fileReader, 0, read)

        fileSizeDownloaded += read.toLong()

        // This check comes after the write, so a disposed subscriber stops the copy with the
        // current chunk already saved.
        if (emitter.isDisposed) {
          break
        }

        // For example, 2048 of 8192 bytes gives 25. An unknown length (-1) gives a negative value
        // and a zero length an out-of-range one; both are reported as 0.
        val rawPercent = Math.round(fileSizeDownloaded * 100 / fileSize.toFloat())
        val percent = if (rawPercent !in 0..100) 0 else rawPercent
        emitter.onNext(DownloadProgress(percent))
      } while (true)

    } catch (e: IOException) {
      if (!emitter.isDisposed) {
        emitter.onError(e)
      }

    } finally {
      try {
        inputStream?.close()
        outputStream?.close()
      } catch (e: IOException) {
        Timber.e(e, "Error closing stream")
      }

      // After onError the emitter reports itself disposed, so onComplete is not sent after an
      // error.
      if (!emitter.isDisposed) {
        emitter.onComplete()
      }
    }

  }
}
