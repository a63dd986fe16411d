/*
 * Feed notification whose postedDate is recomputed as the current time on each read.
 */
package com.branetra.streety.ui.activityfeed.model

import org.threeten.bp.ZonedDateTime

object CameraSetupNotificationItem : ActivityFeedListItem{
    override val postedDate: ZonedDateTime
        get() = ZonedDateTime.now()
}
