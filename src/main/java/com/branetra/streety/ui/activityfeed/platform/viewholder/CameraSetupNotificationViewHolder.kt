/*
 * Holds a camera setup card in the feed and lets callers attach handlers to the card body and to
 * its close button.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.branetra.streety.R

class CameraSetupNotificationViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {


    companion object {
        @LayoutRes
        @JvmField
        val LAYOUT = R.layout.feed_camera_edit
    }

    /**
     * Passing null clears the listener. Otherwise the Kotlin lambda is wrapped in a
     * View.OnClickListener set on the touch-interceptor view, not on itemView.
     */
    fun setItemOnClickListener(listener: ((View) -> Unit)?) {
        itemView.findViewById<TextView>(R.id.camera_edit_touch_interceptor)
            .setOnClickListener(listener?.let { l -> View.OnClickListener { v -> l(v) } })
    }

    fun setCloseButtonOnClickListener(listener: ((View) -> Unit)?) {
        itemView.findViewById<ImageView>(R.id.close_button)
            .setOnClickListener(listener?.let { l -> View.OnClickListener { v -> l(v) } })
    }
}
