/*
 * Binds the profile email row by writing the given text into its text view.
 */
package com.branetra.streety.ui.profile.view.viewholders

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.branetra.streety.R

class ProfileEmailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * A null email leaves the text view empty rather than keeping an earlier value.
     */
    fun setEmail(email: CharSequence?) {
        itemView.findViewById<TextView>(R.id.profile_email_text).text = email
    }

    companion object {
        @LayoutRes const val LAYOUT = R.layout.profile_email
    }
}
