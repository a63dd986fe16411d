/*
 * Binds the logout button row: it exposes the row's layout id and lets the owner set the button's
 * click listener.
 */
package com.branetra.streety.ui.profile.view.viewholders

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button

import com.branetra.streety.R

class ProfileLogoutButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * JvmField makes LAYOUT a plain static field for Java callers.
     */
    companion object {
        @LayoutRes
        @JvmField
        val LAYOUT = R.layout.profile_logout_button
    }

    /**
     * A null listener clears the current one.
     */
    fun setButtonOnClickListener(listener: ((View) -> Unit)?) {
        itemView.findViewById<Button>(R.id.profile_logout)
                .setOnClickListener(listener)
    }

}
