/*
 * Feed row holder with no logic of its own, combining a header fed by the time ticker, a message
 * body, a large button, and frame calls forwarded to the item view.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.support.v7.widget.RecyclerView
import com.branetra.streety.ui.shared.widget.FeedItemFrame
import com.branetra.streety.ui.shared.widget.FeedItemFrameView
import io.reactivex.Observable
import org.threeten.bp.ZonedDateTime

class IntroductionReceivedHolder(
    itemView: FeedItemFrameView,
    timeTicker: Observable<ZonedDateTime>
) : RecyclerView.ViewHolder(itemView),
    FeedItemHeader by FeedItemHeader.DefaultImpl(itemView, timeTicker),
    FeedItemMessageBody by FeedItemMessageBody.DefaultImpl(itemView),
    FeedItemLargeButton by FeedItemLargeButton.DefaultImpl(itemView),
    FeedItemFrame by itemView
