/*
 * A view holder for an incident resolve row. Two-button behaviour comes from
 * FeedItemDualButton.DefaultImpl over the item view, and frame behaviour delegates directly to the
 * FeedItemFrameView itself.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

import com.branetra.streety.ui.shared.widget.FeedItemFrame
import com.branetra.streety.ui.shared.widget.FeedItemFrameView

class IncidentResolveButtonHolder(
        itemView: FeedItemFrameView)
    : RecyclerView.ViewHolder(itemView as View),
        FeedItemDualButton by FeedItemDualButton.DefaultImpl(itemView),
        FeedItemFrame by itemView
