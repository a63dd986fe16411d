/*
 * Configures Glide at app level. Image loads by URL go through the app's OkHttp client, and DVR
 * preview models get their own InputStream loader. Glide finds this module through the
 * @GlideModule annotation.
 */
package com.branetra.streety.framework.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.branetra.streety.App
import java.io.InputStream

@GlideModule
class StreetwatchGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {

    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The cast assumes the application class is App; any other application class throws
        // ClassCastException here.
        val okHttpClient = (context.applicationContext as App).getBestComponent().baseClient()

        // replace drops the loaders already registered for GlideUrl, so URL loads use only this
        // client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
        // append adds the DVR loader after any existing loaders for this model type.
        registry.append(DvrStreetyCameraPreviewModel::class.java, InputStream::class.java, DvrPreviewLoader.Factory())
    }
}
