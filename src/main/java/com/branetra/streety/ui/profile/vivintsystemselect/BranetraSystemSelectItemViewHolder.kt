/*
 * Row view for one system: it fills the address and optional name labels and routes taps on the
 * whole row to a caller-supplied function.
 */
package com.branetra.streety.ui.profile.vivintsystemselect

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.branetra.streety.R

class BranetraSystemSelectItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setAddressAndName(address: String, nickname: String? = null) {
        itemView.findViewById<TextView>(R.id.system_select_address).text = address
        // Rows are recycled, so the null branch clears and hides the name label, otherwise a
        // previous row's nickname would stay. bindView passes only the address, so the label ends
        // up GONE.
        if (nickname != null) {
            itemView.findViewById<TextView>(R.id.system_select_name).text = nickname
            itemView.findViewById<TextView>(R.id.system_select_name).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.system_select_name).text = null
            itemView.findViewById<TextView>(R.id.system_select_name).visibility = View.GONE
        }
    }

    fun setButtonOnClickListener(listener: ((view: View) -> Unit)?) {
        itemView.setOnClickListener(listener?.let{ l -> View.OnClickListener{l(it)} })
    }

    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.system_select_item
    }
}
