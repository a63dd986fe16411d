package com.branetra.streety.ui.sharedcameras.list

import android.support.v7.widget.RecyclerView
import android.view.View
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter

/**
 * Row of an Arlo camera; its layout carries the Arlo logo over the thumbnail.
 */
class SharedCameraArloViewHolder(
    itemView: View,
    stackPool: RecyclerView.RecycledViewPool,
    stackDelegates: Set<DelegateListAdapter.ViewHolderDelegate<*, out RecyclerView.ViewHolder>>
) : SharedCameraViewHolder(itemView, stackPool, stackDelegates)
