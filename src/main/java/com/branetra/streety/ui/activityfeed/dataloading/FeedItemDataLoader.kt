package com.branetra.streety.ui.activityfeed.dataloading

import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem
import com.branetra.streety.ui.activityfeed.model.FeedDateItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber
import java.util.ArrayList
import java.util.LinkedList
import javax.inject.Inject

/**
 * Loads data for the activity feed.
 */
class FeedItemDataLoader @Inject constructor (

        /**
         * The [FeedItemGroupProvider]s to get data from.
         */
        val feedItemGroupProviders: Set<FeedItemGroupProvider<*>>

) : Disposable {

    override fun isDisposed(): Boolean {
        // Disposed only when every provider is disposed; with no providers, all() returns true.
        return feedItemGroupProviders.all { it.isDisposed }
    }

    override fun dispose() {
        feedItemGroupProviders.forEach { it.dispose() }
    }

    /**
     * The items observable emits a nonempty list of active [ActivityFeedListItem]s once the feed
     * item providers have all loaded an emitted their set of [ActivityFeedItemGroup]s. Once any
     * of the watched [FeedItemGroupProviders] emits an item, this observable will be
     * regenerated and emit the updated feed item group.
     */
    fun feedItems(): Observable<List<ActivityFeedListItem>> {

        // Query for the items in all of the providers and combine them as they arrive
        return Observable
                .combineLatest(
                        feedItemGroupProviders
                                .map { it.items().observeOn(Schedulers.computation()) },
                        // Fold the item lists into a single flat item list
                        { feedItemListArray ->
                            val feedItemGroups = LinkedList<ActivityFeedItemGroup>()
                            for (qi in feedItemListArray) {
                                // combineLatest hands over an untyped array of each provider's
                                // latest list; every provider emits groups, so the cast holds.
                                @Suppress("UNCHECKED_CAST")
                                feedItemGroups.addAll(qi as Collection<ActivityFeedItemGroup>)
                            }
                            feedItemGroups
                        })
                .doOnEach { Timber.i("Post fold") }
                // Sort the groups by posted date, most recent first.
                .map {
                    it
                            .sortedByDescending { it.postedDate }
                }
                .doOnEach { Timber.i("Post sort") }
                // Add date headers
                .map {
                    val outputList = mutableListOf<ActivityFeedItemGroup>()
                    when (it.size) {
                        // This value is discarded; outputList stays empty and an empty list is
                        // emitted, not a nonempty one.
                        0 -> emptyList<ActivityFeedItemGroup>()
                        1 -> if (it[0] is NotificationFeedItemGroup) {
                            outputList.add(it[0])
                        } else {
                            outputList.add(FeedDateItemGroup(FeedDateItem(it[0].postedDate.truncatedTo(ChronoUnit.DAYS))))
                            outputList.add(it[0])
                        }
                        else -> {
                            // A leading notification is kept above all date headers; the first
                            // header then belongs to the second group.
                            if (it[0] is NotificationFeedItemGroup) {
                                outputList.add(it[0])
                                outputList.add(FeedDateItemGroup(FeedDateItem(it[1].postedDate.truncatedTo(ChronoUnit.DAYS))))
                                outputList.add(it[1])
                                // Dropping the notification lets the reduce start from it[1],
                                // whose header was just added, so the first regular group gets no
                                // second header.
                                it.drop(1).addDateHeaders(outputList)
                            } else {
                                outputList.add(FeedDateItemGroup(FeedDateItem(it[0].postedDate.truncatedTo(ChronoUnit.DAYS))))
                                outputList.add(it[0])
                                // The list's first group is already in outputList, and
                                // addDateHeaders skips its receiver's first element, so nothing is
                                // added twice.
                                it.addDateHeaders(outputList)
                            }
                        }
                    }
                    outputList
                }
                // Flatten the item stream into a list of individual activity feed list items
                .switchMapSingle {
                    Observable.fromIterable(it)
                            .map {
                                // An empty expansion fails the whole stream with an
                                // IllegalStateException, keeping every group visible as at least
                                // one item.
                                it
                                        .expand()
                                        .takeUnless { it.isEmpty() } ?: throw IllegalStateException("Groups must expand to at least one item. Group with empty expansion: $it")
                            }
                            .reduce(ArrayList<ActivityFeedListItem>(), { flatList, nestedList ->
                                flatList.addAll(nestedList)
                                flatList
                            })
                            .map { it.toList() }
                }
                .doOnEach { Timber.i("Post switchMap") }
    }

    /**
     * Adds date headers to a list of [ActivityFeedItemGroup]s. Assumed to be sorted by posted date, most recent first.
     * The first group of the list is not added to [result]; every following group is added, preceded by a date
     * header whenever its day differs from the previous group's day.
     */
    fun List<ActivityFeedItemGroup>.addDateHeaders(result: MutableList<ActivityFeedItemGroup>) {
        // Only the previous and current groups are compared, so input must be sorted for one
        // header per day. On an empty receiver, reduce throws, which the when above avoids by
        // handling sizes 0 and 1.
        reduce { a, b ->
            if (a.postedDate.truncatedTo(ChronoUnit.DAYS) != b.postedDate.truncatedTo(ChronoUnit.DAYS)) {
                result.add(FeedDateItemGroup(FeedDateItem(b.postedDate.truncatedTo(ChronoUnit.DAYS))))
            }

            result.add(b)
            b
        }
    }

}
