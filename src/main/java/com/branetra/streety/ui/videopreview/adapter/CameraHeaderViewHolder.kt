/*
 * Holds one header row view and writes the header text into its camera_header TextView.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.branetra.streety.R

class CameraHeaderViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.preview_header_item
    }

    fun setHeader(header: String) {
        // The TextView is looked up again on each call rather than cached.
        itemView.findViewById<TextView>(R.id.camera_header).text = header
    }
}
