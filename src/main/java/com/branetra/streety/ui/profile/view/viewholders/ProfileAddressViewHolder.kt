/*
 * Binds the profile address row by writing the given string into its text view.
 */
package com.branetra.streety.ui.profile.view.viewholders

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.branetra.streety.R

class ProfileAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The text is replaced whole on each bind, so a recycled row never keeps a previous address.
     */
    fun setAddress(address: String) {
        itemView.findViewById<TextView>(R.id.profile_address_text).text = address
    }

    companion object {
        @LayoutRes const val LAYOUT = R.layout.profile_address
    }
}
