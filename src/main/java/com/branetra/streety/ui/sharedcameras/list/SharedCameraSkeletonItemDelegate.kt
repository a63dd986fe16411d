/*
 * Binds the placeholder skeleton rows of the shared cameras list, where each bind only starts the
 * holder's animations and reads nothing from the item.
 */
package com.branetra.streety.ui.sharedcameras.list

import android.view.View
import com.branetra.streety.R
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import javax.inject.Inject

class SharedCameraSkeletonItemDelegate @Inject constructor() :
    DelegateListAdapter.ViewHolderDelegate<SharedCameraSkeletonItem, SharedCameraSkeletonViewHolder> {

    override val layoutId: Int = R.layout.shared_camera_skeleton

    override val dataType: Class<SharedCameraSkeletonItem> = SharedCameraSkeletonItem::class.java

    /**
     * Returning false means no two skeleton items are ever the same, even though the item is a
     * single object.
     */
    override val identityComparator = { _: SharedCameraSkeletonItem, _: SharedCameraSkeletonItem -> false }

    /**
     * Value comparison reuses the same always-false lambda, so skeleton items never count as
     * unchanged either.
     */
    override val valueComparator: (SharedCameraSkeletonItem, SharedCameraSkeletonItem) -> Boolean = identityComparator

    override fun createViewHolder(itemView: View): SharedCameraSkeletonViewHolder =
        SharedCameraSkeletonViewHolder(itemView)

    override fun bindView(holder: SharedCameraSkeletonViewHolder, item: SharedCameraSkeletonItem) {
        holder.startAnimations()
    }
}
