/*
 * Builds the ordered feed rows for one incident held by an IncidentInstanceManager. Expansion
 * reads the current incident and emits a header, then the incident itself as a Message. Its
 * non-empty responses follow, oldest first, then a placeholder per pending job, and last a reply
 * or resolve row. A video request row is added when either camera source reports cameras and the
 * incident has a time range. Reducers live in a caller-supplied map keyed by entity id, so they
 * outlast a single expansion.
 */
package com.branetra.streety.ui.activityfeed.dataloading

import android.app.job.JobInfo

import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.incident.data.Message
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.framework.Reducer
import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem
import com.branetra.streety.ui.activityfeed.model.IncidentHeaderListItem
import com.branetra.streety.ui.activityfeed.model.IncidentReplyListItem
import com.branetra.streety.ui.activityfeed.model.IncidentResolveListItem
import com.branetra.streety.ui.activityfeed.model.IncidentResponseListItem
import com.branetra.streety.ui.activityfeed.model.PendingCommentCreationItem
import com.branetra.streety.ui.activityfeed.model.VideoRequestListItem
import com.branetra.streety.ui.activityfeed.model.VideoRequestReducer

import org.threeten.bp.ZonedDateTime

class InvitedIncidentFeedItemGroup(
    override val instanceManager: IncidentInstanceManager,
    override val activeUser: UserResidence,
    private val reducerCache: MutableMap<String, Reducer<VideoRequestListItem.Interaction, VideoRequestListItem.UiModel>>,
    private val playbackComponentCoord: PlaybackComponentCoordinator,
    private val camerasStatus: CamerasStatus,
    private val arloStatus: ArloCamerasStatus,
    private val dvrStatus: DvrStatus,
    private val pendingJobs: List<JobInfo>
) : IncidentFeedItemGroup {
    /**
     * Requires the manager to hold an incident; the !! throws NullPointerException otherwise, and
     * postedDate relies on the same condition.
     */
    private fun currentValue(): Incident {
        return instanceManager.value().value!!
    }

    override val postedDate: ZonedDateTime
        get() = instanceManager.value().value!!.postedDateTime

    override fun expand(): List<ActivityFeedListItem> {
        val returnValues = mutableListOf<ActivityFeedListItem>()

        returnValues.add(IncidentHeaderListItem(instanceManager))

        // Read once, so all the branching below works from one snapshot of the incident.
        val currentValue = currentValue()
        val firstAttachment = currentValue.mediaAttachments.firstOrNull()

        // The incident's own text and first media attachment form the first response row; with no
        // attachments the url, thumbnail and content type are all null.
        val response =
            Message(
                currentValue.id,
                currentValue.userResidence,
                currentValue.postedDateTime,
                currentValue.message,
                firstAttachment?.url,
                firstAttachment?.thumbUrl,
                firstAttachment?.contentType
            )

        returnValues.add(IncidentResponseListItem(response, instanceManager))

        // Sorting happens before filtering, and responses with an empty message are dropped.
        // Example: creation times t3, t1, t2, where t2 has an empty message, give rows for t1 then
        // t3.
        currentValue.messageResponses
            .sortedBy { it.creationTime }
            .filter { it.message.isNotEmpty() }
            .forEach {
                returnValues.add(IncidentResponseListItem(it, instanceManager))
            }
        // Each pending job becomes a placeholder row identified only by its job id, placed after
        // the existing responses.
        pendingJobs.forEach {
            returnValues.add(PendingCommentCreationItem(it.id))
        }
        // In both branches a resolved incident gets a resolve row and an open one a reply row; the
        // boolean passed records whether the camera branch was taken.
        if ((camerasStatus is CamerasStatus.HasCameras || arloStatus is ArloCamerasStatus.HasCameras) && currentValue.timeRange != null) {
            if (currentValue.resolvedDateTime != null) {
                returnValues.add(IncidentResolveListItem(instanceManager, true))
            } else {
                returnValues.add(IncidentReplyListItem(instanceManager, true))
            }
            returnValues
                .add(
                    VideoRequestListItem(
                        instanceManager,
                        currentValue.postedDateTime,
                        cachedReducer(instanceManager)
                    )
                )
        } else {
            if (currentValue.resolvedDateTime != null) {
                returnValues.add(IncidentResolveListItem(instanceManager, false))
            } else {
                returnValues.add(IncidentReplyListItem(instanceManager, false))
            }
        }
        return returnValues
    }

    /**
     * Looks the reducer up by entity id and, on a miss, creates one and stores it, so repeated
     * expansions of the same incident reuse one reducer and its state.
     */
    private fun cachedReducer(instanceManager: IncidentInstanceManager): Reducer<VideoRequestListItem.Interaction, VideoRequestListItem.UiModel> {
        return reducerCache[instanceManager.entityId] ?: VideoRequestReducer(
            playbackComponentCoord, camerasStatus, dvrStatus, arloStatus, activeUser.residenceId,
            instanceManager
        ).also {
            reducerCache[instanceManager.entityId] = it
        }
    }
}
