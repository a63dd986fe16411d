/*
 * Supplies the header row of the neighborhood list: NeighborHeaderItem values are shown with the
 * neighbor_list_header layout in a NeighborHeaderItemViewHolder. It implements ViewHolderDelegate
 * directly instead of extending NeighborListDelegate, so it has none of the residence binding or
 * click streams of neighbor rows.
 */
package com.branetra.streety.ui.neighborhood.list.platform.adapter

import android.view.View

import com.branetra.streety.R
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.neighborhood.list.inject.NeighborhoodListScope
import com.branetra.streety.ui.neighborhood.list.model.NeighborHeaderItem
import com.branetra.streety.ui.neighborhood.list.platform.viewholder.NeighborHeaderItemViewHolder

import javax.inject.Inject

@NeighborhoodListScope
class NeighborHeaderDelegate @Inject constructor() : DelegateListAdapter.ViewHolderDelegate<NeighborHeaderItem, NeighborHeaderItemViewHolder> {
    override val layoutId: Int = R.layout.neighbor_list_header
    override val dataType: Class<NeighborHeaderItem> = NeighborHeaderItem::class.java
    /**
     * The whole item is the key for both comparators, so a header's identity and content are
     * judged by the same value.
     */
    override val valueComparator = FieldComparator<NeighborHeaderItem> { it }
    override val identityComparator = valueComparator


    override fun createViewHolder(itemView: View): NeighborHeaderItemViewHolder {
        return NeighborHeaderItemViewHolder(itemView)
    }

    override fun bindView(holder: NeighborHeaderItemViewHolder, item: NeighborHeaderItem) {
    }
}
