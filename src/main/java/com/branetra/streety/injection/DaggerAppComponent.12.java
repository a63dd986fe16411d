package com.branetra.streety.injection;
import android.app.job.JobInfo;
import android.view.View;
import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.streety.api.backend.account.BackendAccountManager;
import com.branetra.streety.api.backend.incident.BackendIncidentManager;
import com.branetra.streety.api.backend.introduction.BackendIntroductionManager;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.data.ArloCamerasStatus;
import com.branetra.streety.data.CamerasStatus;
import com.branetra.streety.data.DvrStatus;
import com.branetra.streety.data.MixpanelAnalyticsManager;
import com.branetra.streety.framework.JobSchedulerEvent;
import com.branetra.streety.framework.ObservableJobScheduler;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.jobs.VideoCompressionJob;
import com.branetra.streety.ui.activityfeed.dataloading.FeedItemDataLoader;
import com.branetra.streety.ui.activityfeed.dataloading.FeedItemDataLoader_Factory;
import com.branetra.streety.ui.activityfeed.dataloading.FeedItemGroupProvider;
import com.branetra.streety.ui.activityfeed.dataloading.IncidentCreationFeedItemGroupProvider;
import com.branetra.streety.ui.activityfeed.dataloading.IncidentCreationFeedItemGroupProvider_Factory;
import com.branetra.streety.ui.activityfeed.dataloading.IncidentFeedItemGroupProvider;
import com.branetra.streety.ui.activityfeed.dataloading.IncidentFeedItemGroupProvider_Factory;
import com.branetra.streety.ui.activityfeed.dataloading.IntroductionFeedItemGroupProvider;
import com.branetra.streety.ui.activityfeed.dataloading.IntroductionFeedItemGroupProvider_Factory;
import com.branetra.streety.ui.activityfeed.dataloading.NotificationFeedItemGroupProvider;
import com.branetra.streety.ui.activityfeed.dataloading.NotificationFeedItemGroupProvider_Factory;
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDataLoadingModule_InstanceModule_ListItemsFactory;
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDelegateModule;
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDelegateModule_InstanceModule_AdapterFactory;
import com.branetra.streety.ui.activityfeed.model.ActivityFeedClick;
import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem;
import com.branetra.streety.ui.activityfeed.model.IntroductionReceivedListItem;
import com.branetra.streety.ui.activityfeed.model.VideoResponseListItem;
import com.branetra.streety.ui.activityfeed.platform.adapter.ActivityCardHeaderDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.ActivityCardHeaderDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.CameraSetupNotificationDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.CameraSetupNotificationDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.CommentCreationDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.CommentCreationDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.FeedDateItemDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.FeedDateItemDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentCreationDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentCreationDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentMessageDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentMessageDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentReplyButtonDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentReplyButtonDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentReporterRootDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentReporterRootDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentResolveButtonDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentResolveButtonDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.IntroductionReceivedDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IntroductionReceivedDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.IntroductionResponseDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IntroductionResponseDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.VideoRequestDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.VideoRequestDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.VideoResponseDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.VideoResponseDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.BranetraDisconnectedNotificationDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.BranetraDisconnectedNotificationDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragment;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragmentComponent;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragmentComponent_FragmentModule_ElapsedTimeTickerFactory;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragment_MembersInjector;
import com.branetra.streety.ui.main.platform.MainActivity;
import com.branetra.streety.ui.main.platform.MainActivityComponent;
import com.branetra.streety.ui.videopreview.VideoShareThumbnailUrlBuilder;
import com.branetra.streety.ui.videopreview.VideoShareThumbnailUrlBuilder_Factory;
import com.branetra.streety.util.StreetySharer;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import io.reactivex.Observable;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import kotlin.Pair;

import org.threeten.bp.ZonedDateTime;

/**
 * Root of the object graph. Each nested Impl class is a child scope that reads its parent's
 * providers through the qualified Outer.this references, so a child can use anything bound above
 * it but never the reverse.
 */
public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private Provider<MixpanelAnalyticsManager> mixpanelAnalyticsManagerProvider;

  private Provider<Observable<Pair<List<JobInfo>, JobSchedulerEvent>>> pendingJobChangesProvider;

  private Provider<StreetyBaseUrlProviderSharedPrefsIml> streetyBaseUrlProviderSharedPrefsImlProvider;

  private Provider<ObservableJobScheduler> jobSchedulerProvider;

  /**
   * Per-user scope: the user id and account manager held here are shared by every residence and
   * screen component created under it.
   */
  private final class UserComponentImpl implements UserComponent {
    private Provider<String> provideUserIdProvider;

    private Provider<BackendAccountManager> backendAccountManagerProvider;

    /**
     * Per-residence scope: residence id, residence stream, camera statuses and backend managers
     * bound here are reused by every screen component opened for that residence.
     */
    private final class ResidenceComponentImpl implements ResidenceComponent {
      private Provider<String> provideUserResidenceIdProvider;

      private Provider<Observable<UserResidence>> provideUserResidenceObservableProvider;

      private Provider<Observable<CamerasStatus>> provideCamerasStatusProvider;

      private Provider<Observable<ArloCamerasStatus>> provideArloStatusProvider;

      private Provider<BackendIncidentManager> backendIncidentManagerProvider;

      private Provider<DvrStatus> getDvrStatusProvider;

      private Provider<PlaybackComponentCoordinator> providePlaybackComponentCoordinatorProvider;

      private Provider<StreetySharer> streetySharerProvider;

      private Provider<BackendIntroductionManager> backendIntroductionManagerProvider;

      /**
       * Scope for one MainActivity. Its seedInstanceProvider yields that activity and is what the
       * feed delegates below receive as their context.
       */
      private final class MainActivityComponentImpl implements MainActivityComponent {
        private MainActivity seedInstance;

        private Provider<MainActivity> seedInstanceProvider;

        /**
         * Scope for one ActivityFeedFragment. Providers wrapped in DoubleCheck.provider hold one
         * instance for the life of this component, and the others build a new object on every
         * get().
         */
        private final class ActivityFeedFragmentComponentImpl
            implements ActivityFeedFragmentComponent {
          private Provider<Observable<ZonedDateTime>> elapsedTimeTickerProvider;

          private Provider<IncidentCreationDelegate> incidentCreationDelegateProvider;

          private Provider<IncidentMessageDelegate> incidentMessageDelegateProvider;

          private Provider<IncidentReplyButtonDelegate> incidentReplyButtonDelegateProvider;

          private Provider<CommentCreationDelegate> commentCreationDelegateProvider;

          private Provider<IncidentResolveButtonDelegate>
              incidentResolveButtonDelegateProvider;

          private Provider<ActivityCardHeaderDelegate> activityCardHeaderDelegateProvider;

          private Provider<IntroductionReceivedDelegate> introductionReceivedDelegateProvider;

          private Provider<IntroductionResponseDelegate> introductionResponseDelegateProvider;

          /**
           * Supplies the ActivityFeedFragment, not the activity. Inside initialize the unqualified
           * name means this field, while MainActivityComponentImpl.this.seedInstanceProvider means
           * the activity, so the qualifier must be kept when editing.
           */
          private Provider<ActivityFeedFragment> seedInstanceProvider;

          private Provider<VideoRequestDelegate> videoRequestDelegateProvider;

          private Provider<VideoShareThumbnailUrlBuilder>
              videoShareThumbnailUrlBuilderProvider;

          private Provider<VideoResponseDelegate> videoResponseDelegateProvider;

          private Provider<CameraSetupNotificationDelegate>
              cameraSetupNotificationDelegateProvider;

          private Provider<BranetraDisconnectedNotificationDelegate>
              branetraDisconnectedNotificationDelegateProvider;

          private Provider<FeedDateItemDelegate> feedDateItemDelegateProvider;

          private Provider<Set<DelegateListAdapter.ViewHolderDelegate<?, ?>>>
              setOfViewHolderDelegateOfAndProvider;

          /**
           * Read by the getObservableOf... methods during injection. It is assigned in initialize,
           * which the constructor runs, so it is set before inject can be called.
           */
          private ActivityFeedDelegateModule.InstanceModule instanceModule;

          private Provider<DelegateListAdapter> adapterProvider;

          private Provider<IncidentReporterRootDelegate> incidentReporterRootDelegateProvider;

          private Provider<IncidentFeedItemGroupProvider> incidentFeedItemGroupProvider;

          private Provider<IncidentCreationFeedItemGroupProvider>
              incidentCreationFeedItemGroupProvider;

          private Provider<IntroductionFeedItemGroupProvider>
              introductionFeedItemGroupProvider;

          private Provider<NotificationFeedItemGroupProvider>
              notificationFeedItemGroupProvider;

          private Provider<Set<FeedItemGroupProvider<?>>>
              setOfFeedItemGroupProviderOfProvider;

          private Provider<FeedItemDataLoader> feedItemDataLoaderProvider;

          private Provider<Observable<List<ActivityFeedListItem>>> listItemsProvider;

          /**
           * Wires every provider once, up front. Providers only capture references, so no delegate
           * is built until the first get().
           */
          private ActivityFeedFragmentComponentImpl(
              ActivityFeedFragmentComponentBuilder builder) {
            initialize(builder);
          }

          /**
           * The incidentReplyClicks result is wrapped in checkNotNull, so a null return throws
           * NullPointerException with the message below instead of injecting null. The reply and
           * resolve delegates are DoubleCheck-scoped, so these clicks come from the same instances
           * the adapter renders. Unscoping them would leave the fragment listening to delegates
           * that never receive clicks.
           */
          private Observable<ActivityFeedClick.Reply> getObservableOfReply() {
            return Preconditions.checkNotNull(
                instanceModule.incidentReplyClicks(
                    incidentReplyButtonDelegateProvider.get(),
                    incidentResolveButtonDelegateProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Uses the scoped introductionReceivedDelegate, the same instance placed in the
           * adapter's delegate set.
           */
          private Observable<IntroductionReceivedListItem.Click> getObservableOfClick() {
            return Preconditions.checkNotNull(
                instanceModule.welcomeClicks(introductionReceivedDelegateProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Uses the scoped videoResponseDelegate, the same instance placed in the adapter's
           * delegate set.
           */
          private Observable<VideoResponseListItem.Click> getObservableOfClick2() {
            return Preconditions.checkNotNull(
                instanceModule.guestAccessClicks(videoResponseDelegateProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * The reporter root delegate is not in the adapter's delegate set, so only the message
           * delegate's menu clicks can come from adapter rows. The reporter root instance is
           * scoped, so repeated calls within this component use one object.
           */
          private Observable<Pair<ActivityFeedListItem, View>>
              getObservableOfPairOfActivityFeedListItemAndView() {
            return Preconditions.checkNotNull(
                instanceModule.menuClicks(
                    incidentMessageDelegateProvider.get(),
                    incidentReporterRootDelegateProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * A new scheduler is built on each call, so every injection gets its own. A null app
           * from appModule throws here rather than reaching the job scheduler.
           */
          private VideoCompressionJob.SchedulerImpl getSchedulerImpl() {
            return new VideoCompressionJob.SchedulerImpl(
                Preconditions.checkNotNull(
                    appModule.provideApp(),
                    "Cannot return null from a non-@Nullable @Provides method"),
                DaggerAppComponent.this.jobSchedulerProvider.get(),
                ResidenceComponentImpl.this.provideUserResidenceIdProvider.get());
          }

          /**
           * Order matters: a provider must be assigned before any later factory captures it, or
           * the factory would keep a null reference. The ticker comes first because most delegates
           * take it.
           */
          private void initialize(final ActivityFeedFragmentComponentBuilder builder) {
            // A single scoped ticker is shared by every delegate below, so all relative timestamps
            // in the feed update from one stream.
            this.elapsedTimeTickerProvider =
                DoubleCheck.provider(
                    ActivityFeedFragmentComponent_FragmentModule_ElapsedTimeTickerFactory
                        .create(builder.fragmentModule));
            // Unscoped, so each get() returns a new delegate. This also applies to comment
            // creation and the card header below.
            this.incidentCreationDelegateProvider =
                IncidentCreationDelegate_Factory.create(
                    DaggerAppComponent.this.jobSchedulerProvider, elapsedTimeTickerProvider);
            this.incidentMessageDelegateProvider =
                DoubleCheck.provider(
                    IncidentMessageDelegate_Factory.create(elapsedTimeTickerProvider));
            this.incidentReplyButtonDelegateProvider =
                DoubleCheck.provider(IncidentReplyButtonDelegate_Factory.create());
            this.commentCreationDelegateProvider =
                CommentCreationDelegate_Factory.create(
                    DaggerAppComponent.this.jobSchedulerProvider, elapsedTimeTickerProvider);
            this.incidentResolveButtonDelegateProvider =
                DoubleCheck.provider(
                    IncidentResolveButtonDelegate_Factory.create(
                        ResidenceComponentImpl.this.provideUserResidenceIdProvider));
            this.activityCardHeaderDelegateProvider =
                ActivityCardHeaderDelegate_Factory.create(
                    MainActivityComponentImpl.this.seedInstanceProvider);
            this.introductionReceivedDelegateProvider =
                DoubleCheck.provider(
                    IntroductionReceivedDelegate_Factory.create(
                        elapsedTimeTickerProvider,
                        MainActivityComponentImpl.this.seedInstanceProvider,
                        DaggerAppComponent.this.mixpanelAnalyticsManagerProvider));
            this.introductionResponseDelegateProvider =
                DoubleCheck.provider(
                    IntroductionResponseDelegate_Factory.create(
                        elapsedTimeTickerProvider,
                        MainActivityComponentImpl.this.seedInstanceProvider));
            // Must be assigned before line 271, which passes this fragment provider to the video
            // request delegate. Moving it later would hand that factory null.
            this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
            this.videoRequestDelegateProvider =
                DoubleCheck.provider(
                    VideoRequestDelegate_Factory.create(
                        MainActivityComponentImpl.this.seedInstanceProvider,
                        seedInstanceProvider,
                        ResidenceComponentImpl.this.provideUserResidenceIdProvider));
            this.videoShareThumbnailUrlBuilderProvider =
                VideoShareThumbnailUrlBuilder_Factory.create(
                    DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider,
                    ResidenceComponentImpl.this.provideUserResidenceIdProvider);
            this.videoResponseDelegateProvider =
                DoubleCheck.provider(
                    VideoResponseDelegate_Factory.create(
                        ResidenceComponentImpl.this.providePlaybackComponentCoordinatorProvider,
                        videoShareThumbnailUrlBuilderProvider,
                        MainActivityComponentImpl.this.seedInstanceProvider));
            this.cameraSetupNotificationDelegateProvider =
                DoubleCheck.provider(
                    CameraSetupNotificationDelegate_Factory.create(
                        MainActivityComponentImpl.this.seedInstanceProvider));
            this.branetraDisconnectedNotificationDelegateProvider =
                DoubleCheck.provider(
                    BranetraDisconnectedNotificationDelegate_Factory.create(
                        MainActivityComponentImpl.this.seedInstanceProvider));
            this.feedDateItemDelegateProvider =
                DoubleCheck.provider(
                    FeedDateItemDelegate_Factory.create(
                        MainActivityComponentImpl.this.seedInstanceProvider));
            // builder(13, 0) declares 13 single-element providers and no collection providers. The
            // count must match the addProvider calls below whenever a delegate is added or
            // removed. The unscoped entries yield fresh instances each time the set is produced.
            this.setOfViewHolderDelegateOfAndProvider =
                SetFactory.<DelegateListAdapter.ViewHolderDelegate<?, ?>>builder(13, 0)
                    .addProvider(incidentCreationDelegateProvider)
                    .addProvider(incidentMessageDelegateProvider)
                    .addProvider(incidentReplyButtonDelegateProvider)
                    .addProvider(commentCreationDelegateProvider)
                    .addProvider(incidentResolveButtonDelegateProvider)
                    .addProvider(activityCardHeaderDelegateProvider)
                    .addProvider(introductionReceivedDelegateProvider)
                    .addProvider(introductionResponseDelegateProvider)
                    .addProvider(videoRequestDelegateProvider)
                    .addProvider(videoResponseDelegateProvider)
                    .addProvider(cameraSetupNotificationDelegateProvider)
                    .addProvider(branetraDisconnectedNotificationDelegateProvider)
                    .addProvider(feedDateItemDelegateProvider)
                    .build();
            // Scoped, so the fragment gets one adapter per component. Its delegate set is resolved
            // at that time, and the scoped delegates in it are the ones the click observables
            // above listen to.
            this.adapterProvider =
                DoubleCheck.provider(
                    ActivityFeedDelegateModule_InstanceModule_AdapterFactory.create(
                        builder.instanceModule,
                        setOfViewHolderDelegateOfAndProvider,
                        MainActivityComponentImpl.this.seedInstanceProvider));
            // Set after the adapter factory has already captured builder.instanceModule directly.
            // Both refer to the same module object.
            this.instanceModule = builder.instanceModule;
            this.incidentReporterRootDelegateProvider =
                DoubleCheck.provider(
                    IncidentReporterRootDelegate_Factory.create(
                        elapsedTimeTickerProvider,
                        MainActivityComponentImpl.this.seedInstanceProvider,
                        ResidenceComponentImpl.this.backendIncidentManagerProvider));
            // Builds incident groups from residence-scoped sources plus the app-wide pending job
            // changes, so queued uploads can appear alongside backend incidents.
            this.incidentFeedItemGroupProvider =
                IncidentFeedItemGroupProvider_Factory.create(
                    ResidenceComponentImpl.this.backendIncidentManagerProvider,
                    ResidenceComponentImpl.this.provideUserResidenceObservableProvider,
                    ResidenceComponentImpl.this.provideCamerasStatusProvider,
                    ResidenceComponentImpl.this.provideArloStatusProvider,
                    ResidenceComponentImpl.this.getDvrStatusProvider,
                    ResidenceComponentImpl.this.providePlaybackComponentCoordinatorProvider,
                    DaggerAppComponent.this.pendingJobChangesProvider);
            // Depends only on pending job changes, so its items come from locally scheduled jobs
            // rather than a backend manager.
            this.incidentCreationFeedItemGroupProvider =
                IncidentCreationFeedItemGroupProvider_Factory.create(
                    DaggerAppComponent.this.pendingJobChangesProvider);
            this.introductionFeedItemGroupProvider =
                IntroductionFeedItemGroupProvider_Factory.create(
                    ResidenceComponentImpl.this.backendIntroductionManagerProvider,
                    ResidenceComponentImpl.this.provideUserResidenceObservableProvider);
            this.notificationFeedItemGroupProvider =
                NotificationFeedItemGroupProvider_Factory.create(
                    ResidenceComponentImpl.this.provideUserResidenceIdProvider,
                    UserComponentImpl.this.backendAccountManagerProvider);
            // builder(4, 0) must equal the number of addProvider calls. All four group providers
            // are unscoped, so each resolution of the set creates new group providers.
            this.setOfFeedItemGroupProviderOfProvider =
                SetFactory.<FeedItemGroupProvider<?>>builder(4, 0)
                    .addProvider(incidentFeedItemGroupProvider)
                    .addProvider(incidentCreationFeedItemGroupProvider)
                    .addProvider(introductionFeedItemGroupProvider)
                    .addProvider(notificationFeedItemGroupProvider)
                    .build();
            // Unscoped, so each get() makes a new loader over a newly built set of group
            // providers.
            this.feedItemDataLoaderProvider =
                FeedItemDataLoader_Factory.create(setOfFeedItemGroupProviderOfProvider);
            // Takes the fragment provider so the list stream can be built for this fragment
            // instance.
            this.listItemsProvider =
                ActivityFeedDataLoadingModule_InstanceModule_ListItemsFactory.create(
                    builder.instanceModule2,
                    feedItemDataLoaderProvider,
                    seedInstanceProvider);
          }

          /**
           * The fragment is expected to call this with itself. Members are set by the steps that
           * follow, with no constructor injection.
           */
          @Override
          public void inject(ActivityFeedFragment fragment) {
            injectActivityFeedFragment(fragment);
          }

          /**
           * The adapter is injected first. Its get() resolves the scoped delegates, and the click
           * getters after it reuse those same instances.
           */
          private ActivityFeedFragment injectActivityFeedFragment(
              ActivityFeedFragment instance) {
            ActivityFeedFragment_MembersInjector.injectAdapter(
                instance, adapterProvider.get());
            ActivityFeedFragment_MembersInjector.injectIncidentReplyClicks(
                instance, getObservableOfReply());
            ActivityFeedFragment_MembersInjector.injectWelcomeClicks(
                instance, getObservableOfClick());
            ActivityFeedFragment_MembersInjector.injectGuestAccessClicks(
                instance, getObservableOfClick2());
            ActivityFeedFragment_MembersInjector.injectListItemMenuClicks(
                instance, getObservableOfPairOfActivityFeedListItemAndView());
            // These values come from the enclosing residence and user scopes, so all fragments
            // under one residence share them.
            ActivityFeedFragment_MembersInjector.injectIncidentManager(
                instance, backendIncidentManagerProvider.get());
            ActivityFeedFragment_MembersInjector.injectPlaybackComponentCoordinator(
                instance, providePlaybackComponentCoordinatorProvider.get());
            ActivityFeedFragment_MembersInjector.injectUserId(
                instance, provideUserIdProvider.get());
            ActivityFeedFragment_MembersInjector.injectIntroductionManager(
                instance, backendIntroductionManagerProvider.get());
            ActivityFeedFragment_MembersInjector.injectAccountManager(
                instance, backendAccountManagerProvider.get());
            // The provider is passed instead of a list stream, so the fragment decides when to
            // call get(). Each call builds a new loader, because the chain is unscoped.
            ActivityFeedFragment_MembersInjector.injectFeedItemDataLoader(
                instance, listItemsProvider);
            ActivityFeedFragment_MembersInjector.injectIncidentResponseScheduler(
                instance, ResidenceComponentImpl.this.getSchedulerImpl2());
            // A separate scheduler instance per injection, bound to the residence id at injection
            // time.
            ActivityFeedFragment_MembersInjector.injectVideoCompressionJobScheduler(
                instance, getSchedulerImpl());
            ActivityFeedFragment_MembersInjector.injectStreetySharer(
                instance, streetySharerProvider.get());
            ActivityFeedFragment_MembersInjector.injectAnalyticsManager(
                instance, DaggerAppComponent.this.getMixpanelAnalyticsManager());
            return instance;
          }
        }

        private final class ActivityFeedFragmentComponentBuilder
            extends ActivityFeedFragmentComponent.Builder {
          private ActivityFeedFragmentComponent.FragmentModule fragmentModule;

          private ActivityFeedDelegateModule.InstanceModule instanceModule;
        }
      }
    }
  }
}
