/*
 * Holds one library row and exposes setters that write the title and license text views and attach
 * click listeners to the body target and the source button, each found by id in itemView on every
 * call. LAYOUT is the layout id the delegate reports for this holder.
 */
package com.branetra.streety.attribution.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.branetra.streety.R

class LibraryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val LAYOUT = R.layout.library_item
    }

    fun setTitleText(value: CharSequence) {
        itemView.findViewById<TextView>(R.id.lib_title).text = value
    }

    fun setSubText(value: CharSequence) {
        itemView.findViewById<TextView>(R.id.lib_type).text = value
    }

    fun setBodyClickListener(listener: (View) -> Unit) {
        itemView.findViewById<View>(R.id.click_target).setOnClickListener(listener)
    }

    fun setSourceClickListener(listener: (View) -> Unit) {
        itemView.findViewById<ImageButton>(R.id.source_button).setOnClickListener(listener)
    }
}
