/*
 * Supplies the loading placeholder row, whose layout needs no item data.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.view.View
import com.branetra.streety.R
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.view.data.ProfileLoadingItem
import com.branetra.streety.ui.profile.view.viewholders.ProfileLoadingViewHolder
import javax.inject.Inject

class ProfileLoadingDelegate @Inject constructor() :
        DelegateListAdapter.ViewHolderDelegate<ProfileLoadingItem, ProfileLoadingViewHolder> {
    override val layoutId = R.layout.profile_loading
    override val dataType = ProfileLoadingItem::class.java
    /**
     * Every pair of loading items compares equal for both checks. Swapping one loading item for
     * another is never seen as a change.
     */
    override val valueComparator = { old: ProfileLoadingItem, new: ProfileLoadingItem -> true }
    override val identityComparator = valueComparator

    override fun createViewHolder(itemView: View) = ProfileLoadingViewHolder(itemView)
    /**
     * Left empty because the loading layout shows nothing that depends on the item.
     */
    override fun bindView(holder: ProfileLoadingViewHolder, item: ProfileLoadingItem) {
    }
}
