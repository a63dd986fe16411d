/*
 * Feed item built around an introduction, implemented by the sent and received rows.
 */
package com.branetra.streety.ui.activityfeed.model

import com.branetra.streety.api.contract.introduction.data.Introduction

interface IntroductionListItem : ActivityFeedListItem {
    val introduction: Introduction
}
