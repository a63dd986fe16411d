/*
 * Binds disconnected-notification rows in the activity feed list. The holder is built from the
 * layout below, items are matched by equality, and binding makes a tap open
 * ConfigureBranetraActivity through the injected activity.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter

import android.view.View
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.R
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedScope
import com.branetra.streety.ui.activityfeed.model.BranetraDisconnectedNotificationItem
import com.branetra.streety.ui.activityfeed.platform.viewholder.BranetraDisconnectedNotificationViewHolder
import com.branetra.streety.ui.login.platform.ConfigureBranetraActivity
import javax.inject.Inject

@ActivityFeedScope
class BranetraDisconnectedNotificationDelegate @Inject constructor(
    val activity: RxNaviAppCompatActivity
) : DelegateListAdapter.ViewHolderDelegate<BranetraDisconnectedNotificationItem, BranetraDisconnectedNotificationViewHolder> {
    /**
     * This is the layout for rows of this item type, and createViewHolder wraps the inflated view
     * in the holder.
     */
    override val layoutId = R.layout.branetra_disconnected_fix_item
    override val dataType = BranetraDisconnectedNotificationItem::class.java

    override fun createViewHolder(itemView: View) =
        BranetraDisconnectedNotificationViewHolder(itemView)

    /**
     * Both comparators compare with ==, which calls equals on the item, so identity and content
     * are judged by the same rule.
     */
    override val valueComparator: (oldItem: BranetraDisconnectedNotificationItem,
        newItem: BranetraDisconnectedNotificationItem) -> Boolean =
        { oldItem, newItem -> oldItem == newItem }
    override val identityComparator: (old: BranetraDisconnectedNotificationItem,
        new: BranetraDisconnectedNotificationItem) -> Boolean =
        { oldItem, newItem -> oldItem == newItem }

    override fun bindView(holder: BranetraDisconnectedNotificationViewHolder,
        item: BranetraDisconnectedNotificationItem) {
        // The listener reads the context from holder.itemView when the click happens, while
        // startActivity goes through the activity held by this delegate.
        holder.setItemOnClickListener {
            activity.startActivity(ConfigureBranetraActivity.intent(holder.itemView.context, true))
        }
    }
}
