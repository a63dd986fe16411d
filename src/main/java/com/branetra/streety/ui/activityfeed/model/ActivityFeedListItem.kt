package com.branetra.streety.ui.activityfeed.model

import org.threeten.bp.ZonedDateTime

/**
 * An item contained in the activity feed.
 *
 * Any item that can be contained in the activity feed must be convertible to a ZonedDateTime value which represents the time that they were posted at.
 */
interface ActivityFeedListItem{
    /**
     * Feed items are ordered and grouped by this posted time.
     */
    val postedDate: ZonedDateTime
}
