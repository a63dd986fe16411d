package com.branetra.streety.ui.activityfeed.dataloading

import android.app.job.JobInfo
import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem
import com.branetra.streety.ui.activityfeed.model.IncidentCreationItem
import org.threeten.bp.ZonedDateTime

/**
 * Represents a set of incident creation jobs, posted at the time this group is created.
 */
class IncidentCreationFeedItemGroup(

        /**
         * The jobs to show incident creation items for.
         */
        val jobs: List<JobInfo>

) : ActivityFeedItemGroup {

    /**
     * Set once at construction, so the group sorts as newest when built and keeps that time across
     * re-emissions.
     */
    override val postedDate: ZonedDateTime = ZonedDateTime.now()

    override fun expand(): List<ActivityFeedListItem> {
        // Every item shares the group's time; empty jobs make an empty expansion.
        return jobs.map { IncidentCreationItem(it.id, postedDate) }
    }

}
