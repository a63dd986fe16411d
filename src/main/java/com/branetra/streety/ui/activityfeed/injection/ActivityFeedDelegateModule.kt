/*
 * Collects thirteen list view holder delegates into a Dagger multibound set, builds one
 * DelegateListAdapter from that set per ActivityFeedScope component, and exposes click streams
 * taken from individual delegates. Each @Binds @IntoSet method adds a delegate,
 * InstanceModule.adapter consumes the whole set, and the click providers inject specific delegate
 * types directly. IncidentReporterRootDelegate is injected only by menuClicks and has no set
 * binding here, so the adapter does not receive it from this module.
 */
package com.branetra.streety.ui.activityfeed.injection

import android.view.View
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.activityfeed.model.ActivityFeedClick
import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem
import com.branetra.streety.ui.activityfeed.model.IntroductionReceivedListItem
import com.branetra.streety.ui.activityfeed.model.VideoResponseListItem
import com.branetra.streety.ui.activityfeed.platform.adapter.ActivityCardHeaderDelegate
import com.branetra.streety.ui.activityfeed.platform.adapter.CameraSetupNotificationDelegate
import com.branetra.streety.ui.activityfeed.platform.adapter.CommentCreationDelegate
import com.branetra.streety.ui.activityfeed.platform.adapter.FeedDateItemDelegate
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentCreationDelegate
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentMessageDelegate
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentReplyButtonDelegate
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentReporterRootDelegate
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentResolveButtonDelegate
import com.branetra.streety.ui.activityfeed.platform.adapter.IntroductionReceivedDelegate
import com.branetra.streety.ui.activityfeed.platform.adapter.IntroductionResponseDelegate
import com.branetra.streety.ui.activityfeed.platform.adapter.VideoRequestDelegate
import com.branetra.streety.ui.activityfeed.platform.adapter.VideoResponseDelegate
import com.branetra.streety.ui.activityfeed.platform.adapter.BranetraDisconnectedNotificationDelegate
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

@Module(includes = arrayOf(ActivityFeedDelegateModule.InstanceModule::class))
@ActivityFeedScope
abstract class ActivityFeedDelegateModule {
    @Binds
    @IntoSet
    abstract fun feedDateItemDelegate(delegate: FeedDateItemDelegate): DelegateListAdapter.ViewHolderDelegate<*, *>

    @Binds
    @IntoSet
    abstract fun activityCardHeaderDelegate(delegate: ActivityCardHeaderDelegate): DelegateListAdapter.ViewHolderDelegate<*, *>

    @Binds
    @IntoSet
    abstract fun introductionResponseDelegate(delegate: IntroductionResponseDelegate): DelegateListAdapter.ViewHolderDelegate<*, *>

    @Binds
    @IntoSet
    abstract fun introductionReceivedDelegate(delegate: IntroductionReceivedDelegate): DelegateListAdapter.ViewHolderDelegate<*, *>

    @Binds
    @IntoSet
    abstract fun branetraDisconnectedNotificationDelegate(delegate: BranetraDisconnectedNotificationDelegate): DelegateListAdapter.ViewHolderDelegate<*, *>

    @Binds
    @IntoSet
    abstract fun cameraSetupNotificationDelegate(delegate: CameraSetupNotificationDelegate): DelegateListAdapter.ViewHolderDelegate<*, *>

    @Binds
    @IntoSet
    abstract fun incidentMessageDelegate(delegate: IncidentMessageDelegate): DelegateListAdapter.ViewHolderDelegate<*, *>

    @Binds
    @IntoSet
    abstract fun videoRequestDelegate(delegate: VideoRequestDelegate): DelegateListAdapter.ViewHolderDelegate<*, *>

    @Binds
    @IntoSet
    abstract fun videoResponseDelegate(delegate: VideoResponseDelegate): DelegateListAdapter.ViewHolderDelegate<*, *>

    @Binds
    @IntoSet
    abstract fun incidentResolveDelegate(delegate: IncidentResolveButtonDelegate): DelegateListAdapter.ViewHolderDelegate<*, *>

    @Binds
    @IntoSet
    abstract fun incidentReplyDelegate(delegate: IncidentReplyButtonDelegate): DelegateListAdapter.ViewHolderDelegate<*, *>

    @Binds
    @IntoSet
    abstract fun incidentCreationDelegate(delegate: IncidentCreationDelegate): DelegateListAdapter.ViewHolderDelegate<*, *>

    @Binds
    @IntoSet
    abstract fun incidentReplyJobDelegate(delegage: CommentCreationDelegate): DelegateListAdapter.ViewHolderDelegate<*, *>

    @Module
    @ActivityFeedScope
    class InstanceModule {
        // @JvmSuppressWildcards keeps the parameter's Java type equal to the Set key Dagger builds
        // for the multibinding; without it Kotlin emits a wildcard Set type that would not
        // resolve. Scoped, so every injection within one component shares this adapter.
        @Provides
        @ActivityFeedScope
        fun adapter(delegates: Set<@JvmSuppressWildcards DelegateListAdapter.ViewHolderDelegate<*, *>>, fragment: RxNaviAppCompatActivity): DelegateListAdapter {
            val retval = DelegateListAdapter()
            delegates.forEach {
                retval.addDelegate(it)
                // Delegates that also implement Disposable are handed to the activity's
                // createSubscriptions, so their lifetime follows that collection rather than the
                // adapter. Delegates that are not Disposable are only added to the adapter.
                if (it is Disposable) {
                    it.addTo(fragment.createSubscriptions)
                }
            }

            return retval
        }

        // Both streams emit ActivityFeedClick.Reply, so a subscriber sees reply-button clicks and
        // the resolve delegate's reply clicks interleaved, with nothing marking which delegate
        // produced an event.
        @Provides
        fun incidentReplyClicks(replyDelegate: IncidentReplyButtonDelegate,
                                resolveDelegate: IncidentResolveButtonDelegate): Observable<ActivityFeedClick.Reply> =
                Observable.merge(replyDelegate.clickEvents,
                        resolveDelegate.replyClickEvents)

        // These providers read streams from whichever delegate instance Dagger injects here. They
        // reflect taps in the list only when that instance is the same one held in the adapter's
        // delegate set.
        @Provides
        fun welcomeClicks(delegate: IntroductionReceivedDelegate): Observable<IntroductionReceivedListItem.Click> =
                delegate.clickEvents

        @Provides
        fun guestAccessClicks(delegate: VideoResponseDelegate): Observable<VideoResponseListItem.Click> =
                delegate.guestAccessClicks

        // Merges menu clicks from incident message rows and from IncidentReporterRootDelegate,
        // each event pairing the list item with a View.
        @Provides
        fun menuClicks(incidentMessageDelegate: IncidentMessageDelegate,
                       incidentReporterRootDelegate: IncidentReporterRootDelegate): Observable<Pair<ActivityFeedListItem, View>> =
                Observable.merge(incidentMessageDelegate.menuClicks,
                        incidentReporterRootDelegate.menuClicks)
    }
}
