/*
 * Row view for the none option, setting its label text and its row click handler.
 */
package com.branetra.streety.ui.profile.vivintsystemselect

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.branetra.streety.R
import com.branetra.streety.extensions.getString

class BranetraSystemSelectNoneItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setNoneText() {
        itemView.findViewById<TextView>(R.id.branetra_system_select_button).text = getString(R.string.none)
    }

    fun setOnClickListener(listener: ((view: View) -> Unit)?) {
        // A null listener clears the handler; otherwise the Kotlin function is wrapped in a
        // View.OnClickListener that forwards the clicked view.
        itemView.setOnClickListener(listener?.let{ l -> View.OnClickListener{l(it)} })
    }

    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.branetra_system_none_item
    }
}
