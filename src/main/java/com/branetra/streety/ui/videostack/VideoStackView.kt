package com.branetra.streety.ui.videostack

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import com.branetra.streety.R
import com.branetra.streety.framework.glide.StreetyCameraPreviewModel
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter

/**
 * Horizontal row of video preview thumbnails. Past the configured maximum, the last places are
 * folded into a single [VideoOverflowItem] that shows one preview and the count of the rest.
 */
class VideoStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * One adapter serves the view for its whole life; delegates and items are both registered on
     * it.
     */
    private val stackAdapter = DelegateListAdapter()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = stackAdapter
    }

    /**
     * Register the delegates for the items; must happen before [addItems].
     */
    fun addDelegates(delegates: Set<DelegateListAdapter.ViewHolderDelegate<*, *>>) {
        delegates.forEach { stackAdapter.addDelegate(it) }
    }

    fun setViewPool(viewPool: RecycledViewPool) {
        setRecycledViewPool(viewPool)
    }

    /**
     * With a limit of 4 and 6 previews: the first 3 are kept and an overflow item showing the 4th
     * preview counts the remaining 3, placed first like the avatar stack's overflow item.
     */
    fun addItems(items: List<StreetyCameraPreviewModel>) {
        val maxItemCount = resources.getInteger(R.integer.video_stack_max_count)

        val stackContent: List<Any> = if (items.size > maxItemCount) {
            // Keeps one place fewer than the limit so that the overflow item fills the last place
            // and the stack never shows more than maxItemCount entries.
            val safeItems = items.take(maxItemCount - 1)
            mutableListOf<Any>().apply {
                // The count includes the preview the overflow item shows. With 6 items and a limit
                // of 4: 6 - 3 = 3, shown with items[3].
                add(VideoOverflowItem(items.size - safeItems.size, items[safeItems.size]))
                addAll(safeItems)
            }
        } else {
            // At or under the limit the list is shown as given, empty included.
            items
        }

        stackAdapter.updateItems(stackContent)
    }
}
