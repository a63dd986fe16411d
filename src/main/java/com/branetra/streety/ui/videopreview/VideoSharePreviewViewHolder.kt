/*
 * Holds the views of one video preview row and fills them through separate setters. Each setter
 * looks up its view by id in itemView on every call, so calling order does not matter. Glide loads
 * the thumbnail against the item's context.
 */
package com.branetra.streety.ui.videopreview

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.branetra.streety.R
import com.branetra.streety.extensions.tryAnimateVector
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors

class VideoSharePreviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
    companion object {
        const val LAYOUT = R.layout.video_preview_item
    }

    fun setThumbnail(url: String) {
        // The animated vector loader is the placeholder shown until Glide delivers the bitmap.
        // centerCrop scales the bitmap to fill the image view.
        val loader = itemView.context.getDrawable(R.drawable.video_loader)
        val animator = loader.tryAnimateVector()

        GlideApp.with(itemView.context)
                .asBitmap()
                .load(url)
                .centerCrop()
                .placeholder(animator)
                .logErrors()
                .into(itemView.findViewById<ImageView>(R.id.video_preview_image))
    }

    fun setName(name: String) {
        itemView.findViewById<TextView>(R.id.video_preview_title).text = name
    }

    // Only the two known platforms change the overlay; any other value leaves it as it is
    fun showArlo(provider: String) {
        when(provider) {
            "arlo" -> {
                itemView.findViewById<ImageView>(R.id.arlo_logo_label).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.bottom_gradient).visibility = View.VISIBLE
            }
            "branetraPing" -> {
                // INVISIBLE hides the logo and gradient but keeps their layout space, so the row's
                // layout stays the same for both platforms.
                itemView.findViewById<ImageView>(R.id.arlo_logo_label).visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.bottom_gradient).visibility = View.INVISIBLE
            }
        }
    }


    /**
     * A view keeps only one click listener, so each call replaces the previous one on the preview
     * image.
     */
    fun setThumbnailClickListener(listener: (View) -> Unit) {
        itemView.findViewById<ImageView>(R.id.video_preview_image)
                .setOnClickListener(listener)
    }
}
