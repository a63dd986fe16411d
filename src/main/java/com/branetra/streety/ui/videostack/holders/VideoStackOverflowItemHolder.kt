/*
 * Shows the overflow tile of a video stack, which holds a preview image and a count text. The font
 * is set once when the holder is built. Each later bind through setPreviewAndOverflowCount loads a
 * preview for Dvr models only, and it always rewrites the count text and its color.
 */
package com.branetra.streety.ui.videostack.holders

import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.branetra.streety.R
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.glide.DvrStreetyCameraPreviewModel
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.StreetyCameraPreviewModel
import com.branetra.streety.framework.glide.logErrors
import kotlinx.android.synthetic.main.video_stack_overflow_item.view.*

class VideoStackOverflowItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.video_stack_overflow_item
    }

    // This runs once per holder, so a recycled bind keeps the font without loading it again.
    init {
        itemView.initials_text_view_internal.typeface = ResourcesCompat.getFont(itemView.context, R.font.int_circular_ptt_medium)
    }

    fun setPreviewAndOverflowCount(previewModelDvrStreety: StreetyCameraPreviewModel, count: Int) {
        val placeholder = ContextCompat.getDrawable(itemView.context, R.drawable.video_placeholder)
        // Only Dvr models start a Glide load, which uses the same crop, 4 dp corners and
        // placeholder as the regular stack item.
        if (previewModelDvrStreety is DvrStreetyCameraPreviewModel) {
            GlideApp.with(itemView.context)
                .asBitmap()
                .load(previewModelDvrStreety)
                .transforms(
                    CenterCrop(),
                    RoundedCorners(4.dpToPx())
                )
                .placeholder(placeholder)
                .error(placeholder)
                .logErrors()
                .into(itemView.preview_image)
        }

        // The count fills the avatar_overflow_count format string. The white text color is
        // resolved against the current theme on every bind.
        itemView.initials_text_view_internal.text = getString(R.string.avatar_overflow_count, count)
        itemView.initials_text_view_internal.setTextColor(ResourcesCompat.getColor(itemView.resources, R.color.white, itemView.context.theme))

    }
}
