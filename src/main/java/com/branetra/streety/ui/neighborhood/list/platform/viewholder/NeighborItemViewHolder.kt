/*
 * The view holder for ordinary neighbor rows: every NeighborItemView call is forwarded to a
 * DefaultImpl built on the same item view.
 */
package com.branetra.streety.ui.neighborhood.list.platform.viewholder

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import com.branetra.streety.R

class NeighborItemViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView),
    NeighborItemView by NeighborItemView.DefaultImpl(itemView) {
    companion object {
        @LayoutRes
        const val LAYOUT: Int = R.layout.neighbor_list_item
    }
}
