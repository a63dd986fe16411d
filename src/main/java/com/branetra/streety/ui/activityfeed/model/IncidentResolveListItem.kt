/*
 * Resolve row dated by its incident's posting time, with a flag for a bottom divider.
 */
package com.branetra.streety.ui.activityfeed.model

import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.contract.incident.data.Incident
import org.threeten.bp.ZonedDateTime

data class IncidentResolveListItem(val instanceManager: IncidentInstanceManager, val showBottomDivider: Boolean) : ActivityFeedListItem {
    /**
     * Evaluated on every access; throws when the value is null or not an Incident.
     */
    override val postedDate: ZonedDateTime
        get() = (instanceManager.value().value!! as Incident).postedDateTime
}
