/*
 * Row for a received introduction, dated by the introduction's creation date.
 */
package com.branetra.streety.ui.activityfeed.model

import com.branetra.streety.api.contract.introduction.data.Introduction
import org.threeten.bp.ZonedDateTime

data class IntroductionReceivedListItem(override val introduction: Introduction) : IntroductionListItem {

    /**
     * Click event wrapping the clicked row; data-class equality compares the wrapped item.
     */
    data class Click(val item: IntroductionReceivedListItem)

    override val postedDate: ZonedDateTime
        get() = introduction.creationDate
}
