/*
 * Glide fetcher that turns one DVR camera preview model into an image InputStream by calling the
 * model's DVR previewImage and blocking until it answers. Glide calls loadData, then reads the
 * stream, and later calls cleanup to close it.
 */
package com.branetra.streety.framework.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.branetra.streety.extensions.min
import com.branetra.streety.extensions.toEpochMicro
import timber.log.Timber
import java.io.InputStream

open class DvrDataFetcher (
        val model: DvrStreetyCameraPreviewModel,
        val width : Int,
        val height : Int) : DataFetcher<InputStream> {
    var data: InputStream? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            // toBlocking().single() holds the calling thread until the observable emits. An error,
            // or anything other than exactly one item, is thrown into the catch below. The width
            // first goes through the min extension with 1024.
            data = model.playbackComponents.dvr
                .previewImage(model.previewTime.toEpochMicro(), model.platformCameraId, width.min(1024))
                .doOnError { _ -> Timber.e("Failed to load thumbnail for $model") }.toBlocking().single()
            callback.onDataReady(data)
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    /**
     * Closes the stream kept from loadData, if any. Errors from close are dropped so that cleanup
     * never throws.
     */
    override fun cleanup() {
        try {
            data?.close()
        } catch (e: Exception) {
        }
    }

    override fun cancel() {

    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE
}
