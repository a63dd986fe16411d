/*
 * Feed entry keyed by id; its posted date is captured once, at construction, not on each read.
 */
package com.branetra.streety.ui.activityfeed.model

import org.threeten.bp.ZonedDateTime

data class PendingCommentCreationItem(val id: Int) : ActivityFeedListItem {
    override val postedDate: ZonedDateTime = ZonedDateTime.now()
}
