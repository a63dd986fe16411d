/*
 * Binds a profile section header row: it writes the header text and shows, hides or wires the edit
 * ImageButton, looking each view up by id on every call rather than caching it.
 */
package com.branetra.streety.ui.profile.view.viewholders

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.branetra.streety.R

class ProfileHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun setHeader(header: String) {
        itemView.findViewById<TextView>(R.id.profile_header_text).text = header
    }

    fun hideEditButton() {
        itemView.findViewById<ImageButton>(R.id.edit_button).visibility = View.GONE
    }

    fun showEditButton() {
        itemView.findViewById<ImageButton>(R.id.edit_button).visibility = View.VISIBLE
    }

    /**
     * Passing null clears any click listener already set on the edit button.
     */
    fun setEditButtonListener(listener: ((View) -> Unit)?) {
        itemView.findViewById<ImageButton>(R.id.edit_button)
                .setOnClickListener(listener)
    }
}
