/*
 * Feed click events, each carrying the incident's instance manager for the handler to act on.
 */
package com.branetra.streety.ui.activityfeed.model

import com.branetra.streety.api.contract.incident.IncidentInstanceManager

sealed class ActivityFeedClick {
    class Reply(val instanceManager: IncidentInstanceManager) : ActivityFeedClick()
    class Resolve(val instanceManager: IncidentInstanceManager) : ActivityFeedClick()
}
