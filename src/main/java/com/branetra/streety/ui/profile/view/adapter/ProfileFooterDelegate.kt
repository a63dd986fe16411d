/*
 * Binds the profile footer row by giving its credits control a click listener that opens
 * OssActivity.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.view.View
import com.branetra.streety.R
import com.branetra.streety.attribution.OssActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.view.data.ProfileFooterItem
import com.branetra.streety.ui.profile.view.viewholders.ProfileFooterViewHolder
import javax.inject.Inject

class ProfileFooterDelegate @Inject constructor() :
        DelegateListAdapter.ViewHolderDelegate<ProfileFooterItem, ProfileFooterViewHolder> {
    override val layoutId = R.layout.profile_footer
    override val dataType = ProfileFooterItem::class.java
    /**
     * Both comparators use plain equality of the footer items.
     */
    override val valueComparator = { old: ProfileFooterItem, new: ProfileFooterItem -> old == new }
    override val identityComparator = { old: ProfileFooterItem, new: ProfileFooterItem -> old == new }

    override fun createViewHolder(itemView: View) = ProfileFooterViewHolder(itemView)

    override fun bindView(holder: ProfileFooterViewHolder, item: ProfileFooterItem) {
        // The listener takes its Context from the clicked view at click time. The delegate holds
        // no Context of its own and can be injected without one.
        holder.setCreditsListener { view ->
            val context = view.context
            context.startActivity(OssActivity.intent(context))
        }
    }
}
