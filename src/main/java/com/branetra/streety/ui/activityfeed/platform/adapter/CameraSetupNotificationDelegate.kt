/*
 * Supplies the feed list adapter with the row for a camera setup notification: the layout, the
 * item class it handles and how rows are compared. Binding wires a tap on the row to open the
 * whitelist setup screen from the injected activity.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter

import android.view.View

import com.branetra.streety.R
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedScope
import com.branetra.streety.ui.activityfeed.model.CameraSetupNotificationItem
import com.branetra.streety.ui.activityfeed.platform.viewholder.CameraSetupNotificationViewHolder
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivity

import javax.inject.Inject

@ActivityFeedScope
class CameraSetupNotificationDelegate
@Inject constructor(
        val activity: RxNaviAppCompatActivity
) : DelegateListAdapter.ViewHolderDelegate<CameraSetupNotificationItem, CameraSetupNotificationViewHolder> {
    override val layoutId = R.layout.feed_camera_edit
    override val dataType = CameraSetupNotificationItem::class.java
    override val valueComparator = { old: CameraSetupNotificationItem, new: CameraSetupNotificationItem -> old == new }
    // Identity and value checks both use equals, so two items count as the same row exactly when
    // they are equal.
    override val identityComparator = { old: CameraSetupNotificationItem, new: CameraSetupNotificationItem -> old == new }

    override fun createViewHolder(itemView: View) = CameraSetupNotificationViewHolder(itemView)

    override fun bindView(holder: CameraSetupNotificationViewHolder, item: CameraSetupNotificationItem) {
        // The item's contents are never read, so every row of this type opens the same screen.
        holder.setItemOnClickListener {
            activity.startActivity(WhitelistSetupActivity.intent(activity))
        }
    }

}
