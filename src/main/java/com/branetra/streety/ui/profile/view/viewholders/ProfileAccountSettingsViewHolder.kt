/*
 * Binds the account settings row, whose only behaviour is attaching a click callback to its
 * settings button.
 */
package com.branetra.streety.ui.profile.view.viewholders

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.branetra.streety.R

class ProfileAccountSettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The button is looked up on every call instead of being cached. A null listener clears its
     * callback.
     */
    fun setButtonOnClickListener(listener: ((View) -> Unit)?) {
        itemView.findViewById<Button>(R.id.profile_settings).setOnClickListener(listener)
    }

    companion object {
        @LayoutRes const val LAYOUT = R.layout.profile_account_settings_button
    }
}
