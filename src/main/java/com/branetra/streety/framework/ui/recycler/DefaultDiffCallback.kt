package com.branetra.streety.framework.ui.recycler

import android.support.v7.util.DiffUtil

/**
 * Default implementation of [DiffUtil.Callback]
 *
 * @param valueComparator Used to determine equality between old and new data
 * @param identityComparator Used to determine id equality between old and new data
 */
class DefaultDiffCallback<T>(val oldItems: List<T>,
                             val newItems: List<T>,
                             val valueComparator: ((T, T) -> Boolean) = { old, new -> old == new },
                             val identityComparator: ((T, T) -> Boolean) = { old, new -> old === new }) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    // With the default reference comparison, an equal but newly allocated object counts as a
    // removal plus an insertion rather than a change.
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            identityComparator(oldItems[oldItemPosition], newItems[newItemPosition])

    // Only consulted for pairs where areItemsTheSame returned true; false here triggers a rebind
    // of that row.
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            valueComparator(oldItems[oldItemPosition], newItems[newItemPosition])
}
