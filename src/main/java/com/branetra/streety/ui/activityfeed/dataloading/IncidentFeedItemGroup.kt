package com.branetra.streety.ui.activityfeed.dataloading

import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.IncidentInstanceManager

/**
 * A group that contains information that makes certain features available for incidents use, while
 * also containing information to display [ActivityFeedItem]s associated with this incident instance.
 */
interface IncidentFeedItemGroup : ActivityFeedItemGroup {
    /**
     * Gives incident features access to this incident instance.
     */
    val instanceManager: IncidentInstanceManager
    /**
     * The residence of the signed-in user, not of the incident's owner.
     */
    val activeUser: UserResidence
}
