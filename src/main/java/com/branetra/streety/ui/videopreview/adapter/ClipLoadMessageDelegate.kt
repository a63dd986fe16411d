/*
 * Shows ClipLoadMessage values as status rows in a DelegateListAdapter list, resolving each
 * constant's string resource and passing the text to its holder.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.view.View
import com.branetra.streety.R
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter

class ClipLoadMessageDelegate : DelegateListAdapter.ViewHolderDelegate<ClipLoadMessage, ClipLoadMessageViewHolder> {
    override fun createViewHolder(itemView: View) = ClipLoadMessageViewHolder(itemView)

    override val layoutId = R.layout.clip_preview_load_message_item

    override val dataType = ClipLoadMessage::class.java

    // Each message compares by the enum constant itself
    override val valueComparator = FieldComparator<ClipLoadMessage> { it }

    /**
     * Identity and content share one comparator, so two rows either match on both or differ on
     * both.
     */
    override val identityComparator = valueComparator

    override fun bindView(holder: ClipLoadMessageViewHolder, item: ClipLoadMessage) {
        // No zero check is needed, since every ClipLoadMessage constant has a string resource.
        holder.setMessage(holder.getString(item.stringRes))
    }
}
