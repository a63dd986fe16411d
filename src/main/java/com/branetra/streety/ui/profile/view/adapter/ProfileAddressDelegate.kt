/*
 * Supplies a list adapter with a delegate that inflates the profile address layout, builds its
 * view holder and binds each ProfileAddressItem by setting the street address and showing or
 * hiding the edit button. The injected id is held for the delegate's whole life and compared on
 * every bind.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.view.View
import android.widget.ImageButton
import com.branetra.streety.R
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.view.data.ProfileAddressItem
import com.branetra.streety.ui.profile.view.viewholders.ProfileAddressViewHolder
import javax.inject.Inject

class ProfileAddressDelegate @Inject constructor(
        @CurrentResidenceId val currentResidenceId: String
) : DelegateListAdapter.ViewHolderDelegate<ProfileAddressItem, ProfileAddressViewHolder> {

    override val layoutId = R.layout.profile_address

    override val dataType: Class<ProfileAddressItem> = ProfileAddressItem::class.java

    override fun createViewHolder(itemView: View): ProfileAddressViewHolder {
        return ProfileAddressViewHolder(itemView)
    }

    override fun bindView(holder: ProfileAddressViewHolder, item: ProfileAddressItem) {
        holder.setAddress(item.residence.address.streetAddress)

        // The edit button is only shown when the ids match
        holder.itemView.findViewById<ImageButton>(R.id.profile_edit_button).visibility =
                if (currentResidenceId != item.residence.userId) View.GONE else View.VISIBLE
    }

    /**
     * This and identityComparator both use ==, so for every pair of items the identity and content
     * checks always return the same result.
     */
    override val valueComparator = { oldItem: ProfileAddressItem, newItem: ProfileAddressItem ->
        oldItem == newItem
    }

    override val identityComparator = { oldItem: ProfileAddressItem, newItem: ProfileAddressItem ->
        oldItem == newItem
    }
}
