package com.branetra.streety.framework.glide

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import timber.log.Timber

/**
 * Logs failed loads to Timber. Both callbacks return false, so Glide still sets the resource or
 * error drawable on the target; subclasses that override them call super to keep the logging.
 */
open class TimberLoggingGlideListener<T> : RequestListener<T> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean): Boolean {
        Timber.e(e, "Glide failed to load $model")
        // e can be null, hence the safe call. Root causes are logged as well because one
        // GlideException can wrap several failures.
        e?.logRootCauses("Glide")
        return false
    }

    override fun onResourceReady(resource: T, model: Any?, target: Target<T>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // Successful loads are not logged. Returning true here would stop Glide from setting the
        // resource on the target.
        return false
    }
}

/**
 * Adds a listener that logs this request's failures to Timber.
 */
fun <T> GlideRequest<T>.logErrors(): GlideRequest<T> = addListener(TimberLoggingGlideListener())
