/*
 * Supplies the video preview list adapter with header rows: their layout and data class, how to
 * compare them, and how to bind them. Each row is matched by the user's userId and checked for
 * changes against the whole user, so a changed user with the same userId rebinds the same row.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.view.View
import com.branetra.streety.R
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.ActivityScope
import javax.inject.Inject

@ActivityScope
class VideoRequesterHeaderDelegate @Inject constructor()
    : DelegateListAdapter.ViewHolderDelegate<VideoRequesterHeaderItem, VideoRequesterHeaderItemViewHolder> {

    override val layoutId: Int = R.layout.approval_requester_header

    override val dataType: Class<VideoRequesterHeaderItem> = VideoRequesterHeaderItem::class.java

    override val valueComparator: FieldComparator<VideoRequesterHeaderItem> = FieldComparator {
        it.user
    }

    override val identityComparator: FieldComparator<VideoRequesterHeaderItem> = FieldComparator {
        it.user.userId
    }

    override fun createViewHolder(itemView: View): VideoRequesterHeaderItemViewHolder {
        return VideoRequesterHeaderItemViewHolder(itemView)
    }

    override fun bindView(holder: VideoRequesterHeaderItemViewHolder, item: VideoRequesterHeaderItem) {
        // RECEIVED rows show the granted-video message through setupApprover, and REQUESTING rows
        // show the requesting message through setupRequester.
        when (item.type) {
            VideoRequesterHeaderItem.Type.RECEIVED -> {
                holder.setupApprover(item.user)
            }

            VideoRequesterHeaderItem.Type.REQUESTING -> {
                holder.setupRequester(item.user)
            }
        }
    }
}
