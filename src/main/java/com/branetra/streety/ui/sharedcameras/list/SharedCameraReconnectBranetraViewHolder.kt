/*
 * View holder for the reconnect row: it fills the avatar, name and button label from a residence,
 * and it exposes button and avatar clicks as observables that the delegate subscribes to on each
 * bind.
 */
package com.branetra.streety.ui.sharedcameras.list

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jakewharton.rxbinding2.view.clicks
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import kotlinx.android.synthetic.main.shared_camera_reconnect_branetra_item.view.*

class SharedCameraReconnectBranetraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setupForUser(user: UserResidence) {
        with(itemView) {
            avatar_coin.setupForUser(user)
            username.text = user.name
            add_cameras_button.text = context.getString(R.string.reconnect)
        }
    }

    // Despite the name, this observes the add_cameras_button, whose label setupForUser sets.
    fun reconnectBranetraClicks() = itemView.add_cameras_button.clicks()

    fun avatarClicks() = itemView.avatar_coin.clicks()

    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.shared_camera_reconnect_branetra_item
    }
}
