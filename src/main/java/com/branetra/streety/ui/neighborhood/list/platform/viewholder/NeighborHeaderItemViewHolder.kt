/*
 * A RecyclerView view holder for the neighbor list header row: it binds no data and only names the
 * layout to inflate.
 */
package com.branetra.streety.ui.neighborhood.list.platform.viewholder

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import com.branetra.streety.R

class NeighborHeaderItemViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        @LayoutRes
        const val LAYOUT: Int = R.layout.neighbor_list_header
    }
}
