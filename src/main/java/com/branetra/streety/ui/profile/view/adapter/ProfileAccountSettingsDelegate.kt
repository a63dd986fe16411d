/*
 * Binds the account-settings button row of the profile list. bindView sets a click listener that
 * starts AccountSettingsActivity from the row view's own context. The delegate needs no injected
 * dependencies, and both comparators judge items only by equals.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.view.View
import com.branetra.streety.R
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivity
import com.branetra.streety.ui.profile.view.data.ProfileAccountSettingsItem
import com.branetra.streety.ui.profile.view.viewholders.ProfileAccountSettingsViewHolder
import javax.inject.Inject

class ProfileAccountSettingsDelegate @Inject constructor(
) : DelegateListAdapter.ViewHolderDelegate<ProfileAccountSettingsItem, ProfileAccountSettingsViewHolder> {

    override val layoutId: Int = R.layout.profile_account_settings_button

    override fun createViewHolder(itemView: View): ProfileAccountSettingsViewHolder =
        ProfileAccountSettingsViewHolder(itemView)

    /**
     * The context is read from holder.itemView when the click happens, so no activity is injected,
     * and the item is not read.
     */
    override fun bindView(holder: ProfileAccountSettingsViewHolder, item: ProfileAccountSettingsItem) {
        holder.setButtonOnClickListener {
            holder.itemView.context.startActivity(
                AccountSettingsActivity.intent(holder.itemView.context)
            )
        }
    }

    override val dataType: Class<ProfileAccountSettingsItem> = ProfileAccountSettingsItem::class.java

    override val valueComparator: Function2<ProfileAccountSettingsItem, ProfileAccountSettingsItem, Boolean> =
        { o, n -> o == n }

    /**
     * This reuses valueComparator, so identity and content checks always give the same answer.
     */
    override val identityComparator: Function2<ProfileAccountSettingsItem, ProfileAccountSettingsItem, Boolean> =
        valueComparator
}
