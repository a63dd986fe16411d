/*
 * Date-only feed entry; as a data class, items with equal dates are equal.
 */
package com.branetra.streety.ui.activityfeed.model

import org.threeten.bp.ZonedDateTime

data class FeedDateItem(override val postedDate: ZonedDateTime) : ActivityFeedListItem
