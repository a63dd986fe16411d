/*
 * Holds the privacy FAQ row: it looks up its button once at construction and forwards a click
 * callback to it.
 */
package com.branetra.streety.ui.profile.view.viewholders

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.branetra.streety.R

class PrivacyFaqViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val button: Button = itemView.findViewById(R.id.profile_privacy_faq_button)

    /**
     * Passing null clears the button's click callback.
     */
    fun setButtonOnClickListener(listener: ((View) -> Unit)?) {
        button.setOnClickListener(listener)
    }

    companion object {
        @LayoutRes const val LAYOUT = R.layout.profile_faq
    }
}
