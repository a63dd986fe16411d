/*
 * Runtime-retained Dagger scope giving one instance per binding in each activity-feed component.
 */
package com.branetra.streety.ui.activityfeed.injection

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityFeedScope
