/*
 * Feed entry for a video request that pairs an incident instance manager with a reducer turning
 * user interactions into a UiModel of thumbnails, state and approval count.
 */
package com.branetra.streety.ui.activityfeed.model

import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.glide.StreetyCameraPreviewModel
import org.threeten.bp.ZonedDateTime

data class VideoRequestListItem(
    val instanceManager: IncidentInstanceManager,
    override val postedDate: ZonedDateTime,
    val reducer: Reducer<Interaction, UiModel>) : ActivityFeedListItem {

    enum class Interaction {
        APPROVE, REVOKE, RETRY
    }

    data class UiModel(
        val thumbnails: List<StreetyCameraPreviewModel>,
        val state: State,
        val approvalCount: Int = 0
    ) {
        /**
         * Loading, approving and revoking each have a separate failure state; approvalCount
         * defaults to zero when not given.
         */
        enum class State {
            LOADING, LOADING_ERROR, AVAILABLE, UNAVAILABLE,
            APPROVING, APPROVING_FAILURE, APPROVED, REVOKING, REVOKING_FAILURE }
    }
}
