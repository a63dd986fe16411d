/*
 * Row for a sent introduction, dated by its creation date; unlike the received row it has no click
 * event type.
 */
package com.branetra.streety.ui.activityfeed.model

import com.branetra.streety.api.contract.introduction.data.Introduction
import org.threeten.bp.ZonedDateTime

data class IntroductionSentListItem(override val introduction: Introduction) : IntroductionListItem{
    override val postedDate: ZonedDateTime
        get() = introduction.creationDate
}
