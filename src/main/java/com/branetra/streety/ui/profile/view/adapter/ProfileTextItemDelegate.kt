/*
 * Binds a list row that shows one string resource. Identity and content are both judged by plain
 * item equality.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.view.View

import com.branetra.streety.R
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.view.data.ProfileTextItem
import com.branetra.streety.ui.profile.view.viewholders.ProfileTextItemViewHolder

import javax.inject.Inject

class ProfileTextItemDelegate @Inject constructor() : DelegateListAdapter.ViewHolderDelegate<ProfileTextItem, ProfileTextItemViewHolder> {
    override val layoutId: Int = R.layout.profile_text_item
    override val dataType: Class<ProfileTextItem> = ProfileTextItem::class.java
    /**
     * Both comparators use equality, so any change in the item makes it a different row rather
     * than an updated one.
     */
    override val valueComparator: (ProfileTextItem, ProfileTextItem) -> Boolean = { oldItem, newItem -> oldItem == newItem }
    override val identityComparator: (ProfileTextItem, ProfileTextItem) -> Boolean = { oldItem, newItem -> oldItem == newItem }

    override fun createViewHolder(itemView: View): ProfileTextItemViewHolder = ProfileTextItemViewHolder(itemView)

    override fun bindView(holder: ProfileTextItemViewHolder, item: ProfileTextItem) {
        // textRes is handed to the holder as a resource id, not as text.
        holder.setText(item.textRes)
    }
}
