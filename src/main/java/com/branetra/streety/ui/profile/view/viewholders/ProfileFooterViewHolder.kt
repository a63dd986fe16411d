/*
 * Binds the profile footer, whose only behaviour is attaching a click callback to its credits
 * button.
 */
package com.branetra.streety.ui.profile.view.viewholders

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.branetra.streety.R

class ProfileFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Unlike the other button holders, this one takes a non-null listener, so it cannot be used to
     * clear the callback.
     */
    fun setCreditsListener(listener: (View) -> Unit) {
        itemView.findViewById<Button>(R.id.credits_button)
               .setOnClickListener(listener)
    }

    companion object {
        @LayoutRes const val LAYOUT = R.layout.profile_footer
    }
}
