/*
 * Fills a requester header row: each setup call shows the user on the avatar and writes a message
 * containing the user's name into the label.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.ui.shared.widget.AvatarCoin

class VideoRequesterHeaderItemViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * This is the same layout resource as the delegate's layoutId.
         */
        @JvmField
        val LAYOUT = R.layout.approval_requester_header
    }

    /**
     * Both setup methods look up their views on every call and differ only in which string
     * resource they format.
     */
    fun setupRequester(user: UserResidence) {
        val message = itemView.resources.getString(R.string.requesting_video, user.name)
        itemView.findViewById<AvatarCoin>(R.id.avatar_coin)
            .setupForUser(user)

        itemView.findViewById<TextView>(R.id.requesting_label)
            .text = message
    }

    fun setupApprover(user: UserResidence) {
        val message = itemView.resources.getString(R.string.granted_video, user.name)
        itemView.findViewById<AvatarCoin>(R.id.avatar_coin)
            .setupForUser(user)

        itemView.findViewById<TextView>(R.id.requesting_label)
            .text = message
    }
}
