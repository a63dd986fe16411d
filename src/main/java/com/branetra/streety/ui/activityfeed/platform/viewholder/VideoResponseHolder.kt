/*
 * Gives a feed item holder its video-response behaviour by delegation. FeedItemVideoResponse calls
 * go to a DefaultImpl built from the same view, pool and delegates, and FeedItemFrame calls go to
 * the item view.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.support.v7.widget.RecyclerView
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.shared.widget.FeedItemFrame
import com.branetra.streety.ui.shared.widget.FeedItemFrameView

class VideoResponseHolder(
    itemView: FeedItemFrameView,
    viewPool: RecyclerView.RecycledViewPool,
    delegates: Set<DelegateListAdapter.ViewHolderDelegate<*, *>>
) : RecyclerView.ViewHolder(itemView),
    FeedItemVideoResponse by FeedItemVideoResponse.DefaultImpl(itemView, viewPool, delegates),
    FeedItemFrame by itemView
