/*
 * Feed item whose incident is read from an instance manager on demand.
 */
package com.branetra.streety.ui.activityfeed.model

import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.contract.incident.data.Incident

interface IncidentListItem : ActivityFeedListItem {
    val instanceManager: IncidentInstanceManager

    /**
     * Throws if the held value is null or not an Incident.
     */
    fun currentIncident(): Incident {
        return instanceManager.value().value!! as Incident
    }
}
