/*
 * A preview row holder: setThumbnail loads a camera preview model into the row's image with Glide
 * and shows an animated loader until it arrives. thumbnailClicks gives the taps on that same image
 * as an Observable. The delegate calls both on every bind.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.jakewharton.rxbinding2.view.clicks
import com.branetra.streety.R
import com.branetra.streety.extensions.tryAnimateVector
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.StreetyCameraPreviewModel

import io.reactivex.Observable

class DetailPlaybackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setThumbnail(dvrStreetyCameraPreviewModel: StreetyCameraPreviewModel) {
        GlideApp
                .with(itemView.context)
                .load(dvrStreetyCameraPreviewModel)
                .placeholder(
                        itemView.context.getDrawable(R.drawable.video_loader).tryAnimateVector()
                )
                .into(itemView.findViewById<ImageView>(R.id.playback_preview_image))
    }

    fun thumbnailClicks(): Observable<Unit> {
        // Each subscription installs the view's click listener, so only the latest subscriber gets
        // clicks.
        return itemView.findViewById<ImageView>(R.id.playback_preview_image).clicks()
    }

    companion object {
        /**
         * Read by the delegate as its layoutId.
         */
        @LayoutRes
        const val LAYOUT = R.layout.playback_preview_item
    }
}
