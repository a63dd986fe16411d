/*
 * Gives the delegating list adapter the layout, the holder and the binding for the overflow marker
 * that counts avatars beyond the visible ones. Both comparators select the whole OverflowItem.
 */
package com.branetra.streety.ui.avatarstack.delegates

import android.view.View
import com.branetra.streety.R
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.avatarstack.OverflowItem
import com.branetra.streety.ui.avatarstack.holders.AvatarStackOverflowItemHolder

/**
 * Adapter delegate to bind a la "+2"
 * when too many avatars are present to be visible in the avatar stack.
 */
class AvatarStackOverflowItemDelegate : DelegateListAdapter.ViewHolderDelegate<OverflowItem, AvatarStackOverflowItemHolder> {
    override val layoutId: Int = R.layout.avatar_coin_overflow_item
    override val dataType: Class<OverflowItem> = OverflowItem::class.java
    /**
     * OverflowItem is a data class whose only property is count, so two items match exactly when
     * their counts are equal, such as 2 and 2.
     */
    override val valueComparator = FieldComparator<OverflowItem> { it }
    override val identityComparator = FieldComparator<OverflowItem> { it }

    override fun createViewHolder(itemView: View): AvatarStackOverflowItemHolder {
        return AvatarStackOverflowItemHolder(itemView)
    }

    override fun bindView(holder: AvatarStackOverflowItemHolder, item: OverflowItem) {
        // Only the count is passed on, and the holder decides how to render it.
        holder.setOverflowCount(item.count)
    }
}
