/*
 * Renders UserResidence items as UserListItemViewHolder rows inside a DelegateListAdapter and
 * reports row taps to the supplied listener.
 */
package com.branetra.streety.ui.userlist

import android.view.View

import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.data.MultiFieldComparator
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter

class UserListDelegate(
    private val interactionListener: (UserResidence) -> Unit
) : DelegateListAdapter.ViewHolderDelegate<UserResidence, UserListItemViewHolder> {
    override val layoutId = UserListItemViewHolder.LAYOUT
    override val dataType = UserResidence::class.java
    /**
     * Name and avatar URL are the fields compared to decide whether an entry's shown content
     * differs.
     */
    override val valueComparator: MultiFieldComparator<UserResidence> =
        MultiFieldComparator({ it.name }, { it.avatarImageUrl })
    /**
     * Entries with equal userId and residenceId count as the same entry.
     */
    override val identityComparator: MultiFieldComparator<UserResidence> =
        MultiFieldComparator({ it.userId }, { it.residenceId })

    override fun createViewHolder(itemView: View) = UserListItemViewHolder(itemView)

    override fun bindView(holder: UserListItemViewHolder, item: UserResidence) {
        holder.setAvatarImage(item.avatarImageUrl)
        // A null name shows the unknown_username string instead.
        holder.setUsername(item.name ?: holder.getString(R.string.unknown_username))
        // Rebinding sets a new listener each time, so a recycled holder reports the item it
        // currently shows.
        holder.setRootItemClickListener { interactionListener(item) }
    }
}
