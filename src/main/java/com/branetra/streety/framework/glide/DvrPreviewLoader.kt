/*
 * Glide ModelLoader that maps each DvrStreetyCameraPreviewModel to a DvrDataFetcher. The nested
 * Factory is what StreetwatchGlideModule registers, so Glide builds loaders through it.
 */
package com.branetra.streety.framework.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

class DvrPreviewLoader : ModelLoader<DvrStreetyCameraPreviewModel, InputStream> {

    override fun buildLoadData(model: DvrStreetyCameraPreviewModel,
                               width: Int,
                               height: Int,
                               options: Options): ModelLoader.LoadData<InputStream>? {
        // The ObjectKey relies on the model's data-class equality, so equal playbackComponents,
        // time, camera ID and UUID share one cache key.
        return ModelLoader.LoadData(ObjectKey(model), DvrDataFetcher(model, width, height))
    }

    /**
     * Accepts every model of this type, with no filtering.
     */
    override fun handles(model: DvrStreetyCameraPreviewModel): Boolean {
        return true
    }

    /**
     * Builds a new stateless loader on each call, so teardown has nothing to release.
     */
    class Factory : ModelLoaderFactory<DvrStreetyCameraPreviewModel, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<DvrStreetyCameraPreviewModel, InputStream> {
            return DvrPreviewLoader()
        }

        override fun teardown() {

        }
    }
}
