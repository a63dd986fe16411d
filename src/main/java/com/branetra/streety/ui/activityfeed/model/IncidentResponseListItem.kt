/*
 * Feed row for one message in an incident, dated by the message's creation time rather than the
 * incident's.
 */
package com.branetra.streety.ui.activityfeed.model

import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.contract.incident.data.Message
import org.threeten.bp.ZonedDateTime

data class IncidentResponseListItem(val response: Message, val instanceManager: IncidentInstanceManager) : ActivityFeedListItem {
    override val postedDate: ZonedDateTime
        get() = response.creationTime
}
