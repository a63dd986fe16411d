/*
 * Feed entry pairing an integer id with its posting time, compared by identity.
 */
package com.branetra.streety.ui.activityfeed.model

import org.threeten.bp.ZonedDateTime

class IncidentCreationItem(val id: Int, override val postedDate: ZonedDateTime) : ActivityFeedListItem
