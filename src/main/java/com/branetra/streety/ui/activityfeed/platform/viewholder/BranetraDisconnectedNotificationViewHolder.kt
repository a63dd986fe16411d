/*
 * Holds an activity-feed row built from LAYOUT, and lets the adapter attach separate click
 * handlers to the row's touch-interceptor text view and to its close button.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.branetra.streety.R

class BranetraDisconnectedNotificationViewHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.branetra_disconnected_fix_item
    }

    /**
     * The row click goes to the touch-interceptor view rather than to itemView itself; passing
     * null removes the current handler.
     */
    fun setItemOnClickListener(listener: ((View) -> Unit)?) {
        itemView.findViewById<TextView>(R.id.camera_edit_touch_interceptor).setOnClickListener(listener)
    }

    fun setCloseButtonOnClickListener(listener: ((View) -> Unit)?) {
        itemView.findViewById<ImageView>(R.id.close_button).setOnClickListener(listener)
    }
}
