/*
 * Binds section-header rows for one ProfileHeaderItem subtype chosen at construction, so separate
 * instances can serve different header types and layouts. Text comes from the item's string
 * resource. Only Location items can show an edit button, which uses the given activity to open
 * EditLocationActivity.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.support.annotation.LayoutRes
import android.view.View
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.view.activity.EditLocationActivity
import com.branetra.streety.ui.profile.view.data.ProfileHeaderItem
import com.branetra.streety.ui.profile.view.viewholders.ProfileHeaderViewHolder
import kotlin.reflect.KClass

/**
 * The layout, item class and launching activity are all supplied by the caller rather than
 * injected.
 */
class ProfileHeaderDelegate<Item : ProfileHeaderItem>(itemType: KClass<Item>,
                                                      @LayoutRes override val layoutId: Int,
                                                      val activity: RxNaviAppCompatActivity
) :
        DelegateListAdapter.ViewHolderDelegate<Item, ProfileHeaderViewHolder> {
    /**
     * Derived from the constructor's KClass, so each instance matches only items of exactly that
     * subtype.
     */
    override val dataType = itemType.java
    override val valueComparator = { old: ProfileHeaderItem, new: ProfileHeaderItem -> old == new }
    /**
     * Identity reuses the value check, so two headers count as the same item only when they are
     * fully equal.
     */
    override val identityComparator = valueComparator

    override fun createViewHolder(itemView: View) = ProfileHeaderViewHolder(itemView)

    override fun bindView(holder: ProfileHeaderViewHolder, item: Item) {
        // A stringRes of 0 means no resource. An empty header is set instead of leaving a recycled
        // holder's previous text in place.
        if (item.stringRes != 0) holder.setHeader(holder.getString(item.stringRes))
        else holder.setHeader("")
        if (item is ProfileHeaderItem.Location) {
            // When allowEdits is false the button is hidden and its listener cleared, so a
            // recycled holder does not keep the previous item's button state.
            if (item.allowEdits) {
                holder.showEditButton()
                holder.setEditButtonListener {
                    // The lambda captures this bind's item, so the launched screen receives the
                    // location and residence being shown.
                    activity.startActivity(EditLocationActivity.intent(activity, item.location, item.residence))
                }
            } else {
                holder.hideEditButton()
                holder.setEditButtonListener(null)
            }
        } else {
            holder.hideEditButton()
            holder.setEditButtonListener(null)
        }
    }
}
