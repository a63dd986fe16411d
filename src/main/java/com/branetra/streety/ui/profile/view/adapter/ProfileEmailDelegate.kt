/*
 * Binds the profile email row. It shows the residence's email, or a fallback string when the email
 * is null or empty, and always hides the row's edit button.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.view.View
import android.widget.ImageButton
import com.branetra.streety.R
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.view.data.ProfileEmailItem
import com.branetra.streety.ui.profile.view.viewholders.ProfileEmailViewHolder
import javax.inject.Inject

class ProfileEmailDelegate @Inject constructor() :
        DelegateListAdapter.ViewHolderDelegate<ProfileEmailItem, ProfileEmailViewHolder> {
    override val layoutId = R.layout.profile_email
    override val dataType = ProfileEmailItem::class.java
    /**
     * Both comparators use full data-class equality. Any field change therefore counts as a
     * different item, not only as changed contents.
     */
    override val valueComparator = { old: ProfileEmailItem, new: ProfileEmailItem -> old == new }
    override val identityComparator = { old: ProfileEmailItem, new: ProfileEmailItem -> old == new }

    override fun createViewHolder(itemView: View) = ProfileEmailViewHolder(itemView)

    override fun bindView(holder: ProfileEmailViewHolder, item: ProfileEmailItem) {
        // takeUnless turns an empty email into null, so both null and "" reach the elvis and show
        // the email_not_available string.
        holder.setEmail(item.residence.email?.takeUnless { it.isNullOrEmpty() } ?: holder.getString(R.string.email_not_available))

        // the email row is never editable
        holder.itemView.findViewById<ImageButton>(R.id.profile_edit_button).visibility = View.GONE
    }
}
