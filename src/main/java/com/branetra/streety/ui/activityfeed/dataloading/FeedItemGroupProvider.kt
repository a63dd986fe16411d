package com.branetra.streety.ui.activityfeed.dataloading

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Provides a stream of [ActivityFeedItemGroup]s that can be used as the basis for activity feed items.
 * Each of these groups should represent grouping criteria (such as a samples collection) for the feed.
 */
interface FeedItemGroupProvider<T : ActivityFeedItemGroup> : Disposable {

    /**
     * Emits a nonempty list of [ActivityFeedItemGroup]s upon subscription, and emits again
     * when the list of groups changes. Each list of groups will be ordered by most recent group first.
     * May never complete.
     */
    fun items(): Observable<List<T>>

}
