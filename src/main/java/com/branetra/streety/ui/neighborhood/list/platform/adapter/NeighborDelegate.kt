/*
 * Supplies the NeighborListItem row. It inflates neighbor_list_item and wraps it in
 * NeighborItemViewHolder. Binding, the residence-based comparators and the click streams are
 * inherited from NeighborListDelegate. Dagger creates it with no arguments and keeps one instance
 * per NeighborhoodListScope subcomponent.
 */
package com.branetra.streety.ui.neighborhood.list.platform.adapter

import android.view.View

import com.branetra.streety.R
import com.branetra.streety.ui.neighborhood.list.inject.NeighborhoodListScope
import com.branetra.streety.ui.neighborhood.list.model.NeighborListItem
import com.branetra.streety.ui.neighborhood.list.platform.viewholder.NeighborItemViewHolder

import javax.inject.Inject

@NeighborhoodListScope
class NeighborDelegate @Inject constructor() : NeighborListDelegate<NeighborListItem, NeighborItemViewHolder>() {
    override val layoutId: Int = R.layout.neighbor_list_item
    override val dataType: Class<NeighborListItem> = NeighborListItem::class.java

    override fun createViewHolder(itemView: View): NeighborItemViewHolder {
        return NeighborItemViewHolder(itemView)
    }
}
