/*
 * Binds VideoOverflowItem entries to VideoStackOverflowItemHolder with a fixed layout, so the
 * stack's overflow tile gets its own view type apart from regular preview items.
 */
package com.branetra.streety.ui.videostack.delegates

import android.view.View
import com.branetra.streety.R
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.videostack.VideoOverflowItem
import com.branetra.streety.ui.videostack.holders.VideoStackOverflowItemHolder

class VideoStackOverflowItemDelegate : DelegateListAdapter.ViewHolderDelegate<VideoOverflowItem, VideoStackOverflowItemHolder> {
    override val layoutId: Int = R.layout.video_stack_overflow_item
    override val dataType: Class<VideoOverflowItem> = VideoOverflowItem::class.java
    /**
     * Both comparators take the whole item as the compared field, so value and identity are judged
     * the same way.
     */
    override val valueComparator = FieldComparator<VideoOverflowItem>({ it })
    override val identityComparator = FieldComparator<VideoOverflowItem>({ it })
    override fun createViewHolder(itemView: View): VideoStackOverflowItemHolder {
        return VideoStackOverflowItemHolder(itemView)
    }

    override fun bindView(holder: VideoStackOverflowItemHolder, item: VideoOverflowItem) {
        // The count is passed through unchanged, and the holder formats it into its text.
        holder.setPreviewAndOverflowCount(item.previewDvrStreety, item.count)
    }
}
