/*
 * Binds a list row that holds a logout button. Clicking it calls sessionManager.logout with the
 * injected activity.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.view.View

import com.branetra.streety.R
import com.branetra.streety.authentication.SessionManager
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.view.data.ProfileLogoutButtonItem
import com.branetra.streety.ui.profile.view.viewholders.ProfileLogoutButtonViewHolder

import javax.inject.Inject

class ProfileLogoutButtonDelegate @Inject constructor(
        val sessionManager: SessionManager,
        val activity: RxNaviAppCompatActivity
) : DelegateListAdapter.ViewHolderDelegate<ProfileLogoutButtonItem, ProfileLogoutButtonViewHolder> {
    override val layoutId = R.layout.profile_logout_button
    override val dataType = ProfileLogoutButtonItem::class.java
    /**
     * Both comparators check whole-item equality, so equal items count as the same row with
     * unchanged content.
     */
    override val valueComparator = { oldItem: ProfileLogoutButtonItem, newItem: ProfileLogoutButtonItem -> oldItem == newItem }
    override val identityComparator = { oldItem: ProfileLogoutButtonItem, newItem: ProfileLogoutButtonItem -> oldItem == newItem }

    override fun createViewHolder(itemView: View) = ProfileLogoutButtonViewHolder(itemView)

    override fun bindView(holder: ProfileLogoutButtonViewHolder, item: ProfileLogoutButtonItem) {
        // The listener is set again on every bind, so a reused holder always gets this delegate's
        // logout action.
        holder.setButtonOnClickListener { sessionManager.logout(activity) }
    }
}
