/*
 * Holds one row of the avatar stack, built from LAYOUT, and shows a single resident in that row's
 * avatar coin.
 */
package com.branetra.streety.ui.avatarstack.holders

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.ui.shared.widget.AvatarCoin

class AvatarStackItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.avatar_coin_item
    }

    fun setupForUser(user: UserResidence) {
        // Looks the coin up on each call instead of keeping it in a field.
        itemView.findViewById<AvatarCoin>(R.id.avatar_coin).setupForUser(user)
    }
}
