/*
 * Shows a date header row in the feed. setDateHeader puts an already formatted string into the
 * feed_date TextView, and LAYOUT exposes the row layout to Java as a static field.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.branetra.streety.R

class FeedDateItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {


    companion object {
        @LayoutRes
        @JvmField
        val LAYOUT = R.layout.feed_item_date
    }

    fun setDateHeader(date: String) {
        itemView.findViewById<TextView>(R.id.feed_date).text = date
    }
}
