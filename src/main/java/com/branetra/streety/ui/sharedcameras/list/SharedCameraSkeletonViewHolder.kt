/*
 * View holder for a placeholder row in a RecyclerView. Its layout id is exposed as a constant, and
 * it starts four animated drawables inside that layout.
 */
package com.branetra.streety.ui.sharedcameras.list

import android.graphics.drawable.AnimatedVectorDrawable
import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.branetra.streety.R

class SharedCameraSkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each cast requires the named ImageView to exist in the layout and to hold an
     * AnimatedVectorDrawable. If either is not true, the call throws at runtime.
     */
    fun startAnimations() {
        (itemView.findViewById<ImageView>(R.id.avatar_placeholder).drawable as AnimatedVectorDrawable).start()
        (itemView.findViewById<ImageView>(R.id.long_rectangle).drawable as AnimatedVectorDrawable).start()
        (itemView.findViewById<ImageView>(R.id.short_rectangle).drawable as AnimatedVectorDrawable).start()
        (itemView.findViewById<ImageView>(R.id.large_rectangle).drawable as AnimatedVectorDrawable).start()
    }

    companion object {
        /**
         * The annotation lets lint check that this constant is a layout resource id.
         */
        @LayoutRes
        const val LAYOUT = R.layout.shared_camera_skeleton
    }
}
