/*
 * Registers four feed item group providers into a Dagger multibound set of
 * FeedItemGroupProvider<*>, and supplies the activity feed's list item stream from
 * FeedItemDataLoader. The nested InstanceModule comes in through includes, so installing this one
 * module brings both the set bindings and the stream.
 */
package com.branetra.streety.ui.activityfeed.injection

import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.ui.activityfeed.dataloading.FeedItemDataLoader
import com.branetra.streety.ui.activityfeed.dataloading.FeedItemGroupProvider
import com.branetra.streety.ui.activityfeed.dataloading.IncidentCreationFeedItemGroupProvider
import com.branetra.streety.ui.activityfeed.dataloading.IncidentFeedItemGroupProvider
import com.branetra.streety.ui.activityfeed.dataloading.IntroductionFeedItemGroupProvider
import com.branetra.streety.ui.activityfeed.dataloading.NotificationFeedItemGroupProvider
import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragment
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import io.reactivex.Observable

@Module(includes = arrayOf(ActivityFeedDataLoadingModule.InstanceModule::class))
@ActivityFeedScope
abstract class ActivityFeedDataLoadingModule {
    @Binds
    @IntoSet
    abstract fun notificationGroupProvider(notificationFeedItemGroupProvider: NotificationFeedItemGroupProvider): FeedItemGroupProvider<*>

    @Binds
    @IntoSet
    abstract fun introductionGroupProvider(introductionFeedItemGroupProvider: IntroductionFeedItemGroupProvider): FeedItemGroupProvider<*>

    @Binds
    @IntoSet
    abstract fun incidentGroupProvider(incidentFeedItemGroupProvider: IncidentFeedItemGroupProvider): FeedItemGroupProvider<*>

    @Binds
    @IntoSet
    abstract fun incidentCreationGroupProvider(incidentCreationFeedItemGroupProvider: IncidentCreationFeedItemGroupProvider): FeedItemGroupProvider<*>

    @Module
    class InstanceModule {
        // This is unscoped, so Dagger runs it on every injection of the observable, handing the
        // loader to the fragment's attachSubscriptions each time before returning its feedItems
        // stream.
        @Provides
        fun listItems(dataLoader: FeedItemDataLoader, fragment: ActivityFeedFragment): Observable<List<ActivityFeedListItem>> {
            dataLoader.addTo(fragment.attachSubscriptions)

            return dataLoader.feedItems()
        }
    }
}
