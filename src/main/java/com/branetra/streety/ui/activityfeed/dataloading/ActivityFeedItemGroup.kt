package com.branetra.streety.ui.activityfeed.dataloading

import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem
import org.threeten.bp.ZonedDateTime

/**
 * Represents a group of samples in an activity feed, which can be used to sort the feed
 * and expand into one or more feed items.
 */
interface ActivityFeedItemGroup {

    /**
     * The date and time when the samples in this group were posted.
     */
    val postedDate: ZonedDateTime

    /**
     * Represent this group as a nonempty list of expanded feed items. All
     * returned items are displayed in a contiguous sequence.
     */
    fun expand(): List<ActivityFeedListItem>

}
