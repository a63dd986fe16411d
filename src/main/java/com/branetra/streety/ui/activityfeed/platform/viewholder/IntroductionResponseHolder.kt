/*
 * Feed row holder with only a header, fed by the time ticker, and frame calls forwarded to the
 * item view; unlike its siblings it has no message body.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.support.v7.widget.RecyclerView
import com.branetra.streety.ui.shared.widget.FeedItemFrame
import com.branetra.streety.ui.shared.widget.FeedItemFrameView
import io.reactivex.Observable
import org.threeten.bp.ZonedDateTime

class IntroductionResponseHolder(
    itemView: FeedItemFrameView,
    timeTicker: Observable<ZonedDateTime>
) : RecyclerView.ViewHolder(itemView),
    FeedItemHeader by FeedItemHeader.DefaultImpl(itemView, timeTicker),
    FeedItemFrame by itemView
