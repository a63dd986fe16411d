/*
 * Binds a text row: it exposes the row's layout id and fills its TextView from a string resource.
 */
package com.branetra.streety.ui.profile.view.viewholders

import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.branetra.streety.R

class ProfileTextItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        @LayoutRes
        @JvmField
        val LAYOUT = R.layout.profile_text_item
    }

    /**
     * getText keeps any styling in the resource, unlike getString; an id that does not resolve
     * throws Resources.NotFoundException.
     */
    fun setText(@StringRes textRes: Int) {
        itemView.findViewById<TextView>(R.id.profile_text_item_tv).text = itemView.context.getText(textRes)
    }

}
