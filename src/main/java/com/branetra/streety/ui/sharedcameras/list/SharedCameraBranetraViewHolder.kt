package com.branetra.streety.ui.sharedcameras.list

import android.support.v7.widget.RecyclerView
import android.view.View
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter

/**
 * Row of a Branetra camera.
 */
class SharedCameraBranetraViewHolder(
    itemView: View,
    stackPool: RecyclerView.RecycledViewPool,
    stackDelegates: Set<DelegateListAdapter.ViewHolderDelegate<*, out RecyclerView.ViewHolder>>
) : SharedCameraViewHolder(itemView, stackPool, stackDelegates)
