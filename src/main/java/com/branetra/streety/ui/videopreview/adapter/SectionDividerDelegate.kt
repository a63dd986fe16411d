/*
 * Shows SectionDivider items as fixed rows. The holder only inflates a layout, and binding does
 * nothing because the item carries no data.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.view.View

import com.branetra.streety.framework.ui.recycler.DelegateListAdapter

class SectionDividerDelegate
    : DelegateListAdapter.ViewHolderDelegate<SectionDivider, SectionDividerViewHolder> {
    override val layoutId: Int = SectionDividerViewHolder.LAYOUT
    override val dataType: Class<SectionDivider> = SectionDivider::class.java
    // Any two dividers count as equal, since SectionDivider is a single object. Identity reuses
    // the same lambda.
    override val valueComparator: (SectionDivider, SectionDivider) -> Boolean = { _, _ -> true }
    override val identityComparator: (SectionDivider, SectionDivider) -> Boolean = valueComparator

    override fun createViewHolder(itemView: View): SectionDividerViewHolder {
        return SectionDividerViewHolder(itemView)
    }

    override fun bindView(holder: SectionDividerViewHolder,
                          item: SectionDivider) {
        // nothing
    }

}
