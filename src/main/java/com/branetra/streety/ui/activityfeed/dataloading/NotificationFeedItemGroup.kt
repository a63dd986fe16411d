/*
 * Wraps any single feed list item as a group; expansion returns just that item, and its posted
 * date and data-class equality come from the wrapped item.
 */
package com.branetra.streety.ui.activityfeed.dataloading

import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem

import org.threeten.bp.ZonedDateTime

data class NotificationFeedItemGroup(private val notificationItem: ActivityFeedListItem) :
    ActivityFeedItemGroup {
    override fun expand(): List<ActivityFeedListItem> {
        return listOf(notificationItem)
    }

    override val postedDate: ZonedDateTime
        get() = notificationItem.postedDate
}
