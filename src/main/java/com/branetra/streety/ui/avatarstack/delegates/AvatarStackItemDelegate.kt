/*
 * Tells the delegating list adapter how to inflate, create and bind avatar rows for UserResidence
 * items. It exposes two comparators: one keyed on userId, and a stricter one that also checks name
 * and avatar URL.
 */
package com.branetra.streety.ui.avatarstack.delegates

import android.view.View
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.avatarstack.holders.AvatarStackItemHolder

class AvatarStackItemDelegate : DelegateListAdapter.ViewHolderDelegate<UserResidence, AvatarStackItemHolder> {
    override val layoutId: Int = R.layout.avatar_coin_item
    override val dataType = UserResidence::class.java
    /**
     * Items count as unchanged only if the name, the avatar URL and the userId all match.
     * identityComparator is read only when the lambda runs, so declaring it afterwards is fine.
     */
    override val valueComparator = { old: UserResidence, new: UserResidence ->
        old.name == new.name &&
                old.avatarImageUrl == new.avatarImageUrl &&
                identityComparator(old, new)
    }
    override val identityComparator = FieldComparator(UserResidence::userId)

    override fun createViewHolder(itemView: View): AvatarStackItemHolder {
        return AvatarStackItemHolder(itemView)
    }

    override fun bindView(holder: AvatarStackItemHolder, item: UserResidence) {
        // The holder does all the drawing from the whole UserResidence.
        holder.setupForUser(item)
    }
}
