/*
 * Singleton feed entry whose posted date is recomputed as the current time on every read.
 */
package com.branetra.streety.ui.activityfeed.model

import org.threeten.bp.ZonedDateTime

object BranetraDisconnectedNotificationItem : ActivityFeedListItem {
    override val postedDate: ZonedDateTime get() = ZonedDateTime.now()
}
