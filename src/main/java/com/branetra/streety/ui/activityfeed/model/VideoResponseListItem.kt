/*
 * Feed entry wrapping a video response with its instance manager and a flag for drawing a bottom
 * divider; its posted date is the response's creation time.
 */
package com.branetra.streety.ui.activityfeed.model

import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoResponse
import org.threeten.bp.ZonedDateTime

data class VideoResponseListItem(
    val videoResponse: VideoResponse,
    val instanceManager: IncidentInstanceManager,
    val showBottomDivider: Boolean
) : ActivityFeedListItem {
    /**
     * Click event carrying the tapped item.
     */
    data class Click(val item: VideoResponseListItem)

    override val postedDate: ZonedDateTime get() = videoResponse.creationTime
}
