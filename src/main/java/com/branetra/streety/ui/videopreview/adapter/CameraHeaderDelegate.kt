/*
 * Shows CameraHeaderItem values as header rows in a DelegateListAdapter list: it builds a
 * CameraHeaderViewHolder on that holder's layout and writes the item's resolved string into it.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.view.View
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import javax.inject.Inject

class CameraHeaderDelegate @Inject constructor(
) : DelegateListAdapter.ViewHolderDelegate<CameraHeaderItem, CameraHeaderViewHolder> {
    override fun createViewHolder(itemView: View) = CameraHeaderViewHolder(itemView)

    override val layoutId = CameraHeaderViewHolder.LAYOUT

    override val dataType = CameraHeaderItem::class.java

    /**
     * Enum constants are singletons, so equality means the same header kind, and content equality
     * uses the same test.
     */
    override val identityComparator = { n: CameraHeaderItem, o: CameraHeaderItem -> n == o }

    override val valueComparator = identityComparator

    override fun bindView(holder: CameraHeaderViewHolder, item: CameraHeaderItem) {
        // Zero marks a header with no text, as BLANK has, so it is never looked up as a resource.
        if (item.stringRes != 0) {
            holder.setHeader(holder.getString(item.stringRes))
        } else {
            holder.setHeader("")
        }
    }
}
