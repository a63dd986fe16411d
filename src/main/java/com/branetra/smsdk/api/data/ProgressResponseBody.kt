/*
 * Wraps an OkHttp ResponseBody so that each read from its source reports cumulative progress to a
 * ProgressListener. Content type and length pass straight through to the wrapped body. source()
 * wraps the underlying source in a counting ForwardingSource, buffers it, and caches the result,
 * so repeated calls share one byte total. Each read adds its bytes to the total and calls update
 * with that total, the content length and whether the end was reached.
 */
package com.branetra.smsdk.api.data

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

/**
 * Wrapper around OkHttp response that reports how much has been read
 * */
open class ProgressResponseBody(private val responseBody: ResponseBody,
                           private val progressListener: ProgressListener) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(responseBody.source().source())
        }

        return bufferedSource!!
    }

    private fun Source.source(): Source {
        return object : ForwardingSource(this) {
            internal var totalBytesRead = 0L;

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0L

                // OkHttp reports a content length of -1 when the length is unknown, so
                // contentLength can arrive as -1.
                progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1L)

                return bytesRead
            }
        }
    }

    interface ProgressListener {
        fun update(bytesRead: Long, contentLength: Long, done: Boolean)
    }
}
