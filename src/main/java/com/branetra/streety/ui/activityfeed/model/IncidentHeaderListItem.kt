package com.branetra.streety.ui.activityfeed.model

import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.contract.incident.data.IncidentType
import org.threeten.bp.ZonedDateTime

/**
 * The header element for an incident that appears as a row in the incident list.
 */
data class IncidentHeaderListItem(override val instanceManager: IncidentInstanceManager) : IncidentListItem
{
    // Each property rereads the current incident from the manager, so values follow later updates
    // instead of being fixed when the item is built.
    override val postedDate: ZonedDateTime
        get() = currentIncident().postedDateTime

    val incidentOwner: UserResidence
        get() = currentIncident().userResidence

    val category: IncidentType
        get() = currentIncident().type
}
