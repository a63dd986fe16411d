/*
 * Holds one status row and puts a message into its clip_text TextView.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.branetra.streety.R

class ClipLoadMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val LAYOUT = R.layout.clip_preview_load_message_item
    }

    /**
     * Accepts any CharSequence, so styled text keeps its spans; the view is found again on each
     * call.
     */
    fun setMessage(message: CharSequence) {
        itemView.findViewById<TextView>(R.id.clip_text).text = message
    }
}
