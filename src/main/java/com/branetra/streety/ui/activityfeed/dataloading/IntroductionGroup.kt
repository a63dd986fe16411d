/*
 * Wraps a single introduction item as a feed group: expanding it yields a one-element list, and
 * its posted date is read from the wrapped item.
 */
package com.branetra.streety.ui.activityfeed.dataloading

import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem
import com.branetra.streety.ui.activityfeed.model.IntroductionListItem

import org.threeten.bp.ZonedDateTime

data class IntroductionGroup(val introductionItem: IntroductionListItem) : ActivityFeedItemGroup {
    override fun expand(): List<ActivityFeedListItem> {
        return listOf(introductionItem)
    }

    override val postedDate: ZonedDateTime
        get() = introductionItem.postedDate
}
