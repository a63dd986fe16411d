/*
 * A view holder for an incident reply button row. Large-button behaviour comes from
 * FeedItemLargeButton.DefaultImpl wrapping the same view, and frame behaviour delegates directly
 * to the FeedItemFrameView.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

import com.branetra.streety.ui.shared.widget.FeedItemFrame
import com.branetra.streety.ui.shared.widget.FeedItemFrameView

class IncidentReplyButtonHolder(
        itemView: FeedItemFrameView)
    : RecyclerView.ViewHolder(itemView as View),
        FeedItemLargeButton by FeedItemLargeButton.DefaultImpl(itemView as View),
        FeedItemFrame by itemView
