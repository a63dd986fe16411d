/*
 * Flattens one incident into an ordered list of feed rows. The order is a header, then the
 * incident's own post as the first response, then non-empty message responses oldest first, then
 * one placeholder per pending comment job, then a resolve row, and last the video responses that
 * have shares. The incident is read from instanceManager on each call to postedDate or expand.
 * Both assume a value is already present, because the !! throws otherwise.
 */
package com.branetra.streety.ui.activityfeed.dataloading

import android.app.job.JobInfo
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.incident.data.Message
import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem
import com.branetra.streety.ui.activityfeed.model.IncidentHeaderListItem
import com.branetra.streety.ui.activityfeed.model.IncidentResolveListItem
import com.branetra.streety.ui.activityfeed.model.IncidentResponseListItem
import com.branetra.streety.ui.activityfeed.model.PendingCommentCreationItem
import com.branetra.streety.ui.activityfeed.model.VideoResponseListItem
import org.threeten.bp.ZonedDateTime

data class OwnedIncidentFeedItemGroup(
        override val instanceManager: IncidentInstanceManager,
        override val activeUser: UserResidence,
        private val pendingJobs: List<JobInfo>
) : IncidentFeedItemGroup {
    override val postedDate: ZonedDateTime get() = instanceManager.value().value!!.postedDateTime

    override fun expand(): List<ActivityFeedListItem> {
        return mutableListOf<ActivityFeedListItem>().apply {
            add(IncidentHeaderListItem(instanceManager))
            val incident = instanceManager.value().value!!
            val mediaAttachment = incident.mediaAttachments.firstOrNull()
            // Wraps the incident's own text and first media attachment as a Message so it renders
            // like a reply; url, thumbUrl and contentType are null when there are no attachments.
            val initialMessage = Message(incident.id,
                    incident.userResidence, incident.postedDateTime,
                    incident.message, mediaAttachment?.url, mediaAttachment?.thumbUrl,
                    mediaAttachment?.contentType)
            add(IncidentResponseListItem(initialMessage, instanceManager))
            // Responses are listed oldest first by creationTime, and any whose message text is
            // empty are skipped.
            incident.messageResponses
                    .sortedBy { it.creationTime }
                    .filter { it.message.isNotEmpty() }
                    .forEach {
                        add(IncidentResponseListItem(it, instanceManager))
                    }
            pendingJobs.forEach {
                add(PendingCommentCreationItem(it.id))
            }
            val hasVideoResponses = incident.hasVideoResponses()
            // hasVideoResponses applies the same videoShares check as the list below, so the
            // resolve row knows whether any video rows follow it.
            add(IncidentResolveListItem(instanceManager, hasVideoResponses))
            val videoResponses = incident.videoResponses
                    .filter { it.videoShares.isNotEmpty() }
            // The flag is true for every video row except the last one; with three videos, indexes
            // 0 and 1 get true and index 2 gets false.
            videoResponses.forEachIndexed { index, videoResponse ->
                add(VideoResponseListItem(videoResponse, instanceManager, index < videoResponses.size - 1))
            }
        }
    }

    private fun Incident.hasVideoResponses(): Boolean =
            videoResponses.any { it.videoShares.isNotEmpty() }
}
