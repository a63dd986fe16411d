/*
 * Shows a rounded, center-cropped camera preview in a video stack row. setupForPreview picks the
 * Glide source from the model's runtime type. A Dvr model is given to Glide as the object itself,
 * and a thumbnail model passes only its url. Any other type makes no request and just shows the
 * placeholder.
 */
package com.branetra.streety.ui.videostack.holders

import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.branetra.streety.R
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.framework.glide.DvrStreetyCameraPreviewModel
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.StreetyCameraPreviewModel
import com.branetra.streety.framework.glide.ThumbnailCameraPreviewModel
import com.branetra.streety.framework.glide.logErrors
import kotlinx.android.synthetic.main.video_stack_item.view.*

class VideoStackItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.video_stack_item
    }

    fun setupForPreview(previewModel: StreetyCameraPreviewModel) {
        // One placeholder drawable serves as the loading image, the error image, and the whole
        // image when no load is made.
        val placeholder = ContextCompat.getDrawable(itemView.context, R.drawable.video_placeholder)
        when (previewModel) {
            is DvrStreetyCameraPreviewModel -> {
                // The model object is the load source, so Glide needs a model loader that accepts
                // DvrStreetyCameraPreviewModel. Transforms run in order, so corners of 4 dp,
                // converted to pixels, are rounded on the already cropped bitmap.
                GlideApp.with(itemView.context)
                    .asBitmap()
                    .load(previewModel)
                    .transforms(
                        CenterCrop(),
                        RoundedCorners(4.dpToPx())
                    )
                    .placeholder(placeholder)
                    .error(placeholder)
                    .logErrors()
                    .into(itemView.preview_image)
            }
            is ThumbnailCameraPreviewModel -> {
                // Same crop, corners and placeholder as the Dvr branch, but only the url is handed
                // to Glide.
                GlideApp.with(itemView.context)
                    .asBitmap()
                    .load(previewModel.url)
                    .transforms(
                        CenterCrop(),
                        RoundedCorners(4.dpToPx())
                    )
                    .placeholder(placeholder)
                    .error(placeholder)
                    .logErrors()
                    .into(itemView.preview_image)
            }
            else -> {
                // Clearing first cancels any request left on this recycled view from an earlier
                // bind, so a late result cannot replace the placeholder.
                GlideApp.with(itemView.context).clear(itemView.preview_image)
                itemView.preview_image.setImageDrawable(placeholder)
            }
        }
    }
}
