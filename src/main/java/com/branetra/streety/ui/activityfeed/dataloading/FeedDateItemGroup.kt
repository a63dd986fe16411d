/*
 * Wraps one date header item as a feed group, so the header sorts by its own date and flattens
 * like any other group.
 */
package com.branetra.streety.ui.activityfeed.dataloading

import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem
import com.branetra.streety.ui.activityfeed.model.FeedDateItem
import org.threeten.bp.ZonedDateTime

/**
 * Represents a single [FeedDateItem] in the feed.
 */
data class FeedDateItemGroup(val feedDateItem: FeedDateItem) : ActivityFeedItemGroup {

    override val postedDate: ZonedDateTime
        get() = feedDateItem.postedDate

    override fun expand(): List<ActivityFeedListItem> {
        // A one-item list meets the interface's rule that expansions are nonempty.
        return listOf(feedDateItem)
    }

}
