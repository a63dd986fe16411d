/*
 * Fills the dependency fields of an ActivityFeedFragment from fifteen providers held since
 * construction. injectMembers asks each provider for its value in one fixed order and writes it
 * straight into the fragment's field through a static inject method, so those fields must be
 * visible within this package. The static inject methods also let callers set one field alone. The
 * feed item loader is handed over as the provider itself rather than its value, so the fragment
 * decides when, and how often, to obtain the feed list stream.
 */
package com.branetra.streety.ui.activityfeed.platform.fragment;

import android.view.View;

import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.api.contract.introduction.IntroductionManager;
import com.branetra.streety.data.AnalyticsManager;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.jobs.IncidentResponseJob;
import com.branetra.streety.jobs.VideoCompressionJob;
import com.branetra.streety.ui.activityfeed.model.ActivityFeedClick;
import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem;
import com.branetra.streety.ui.activityfeed.model.IntroductionReceivedListItem;
import com.branetra.streety.ui.activityfeed.model.VideoResponseListItem;
import com.branetra.streety.util.StreetySharer;

import dagger.MembersInjector;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

/**
 * Holds no state besides the providers, so one injector can serve any number of fragments, and
 * each injectMembers call asks fourteen of the providers again.
 */
public final class ActivityFeedFragment_MembersInjector implements MembersInjector<ActivityFeedFragment> {
  private final Provider<DelegateListAdapter> adapterProvider;

  /**
   * The fragment receives the Observable object itself, so subscribing to reply clicks is left to
   * the fragment.
   */
  private final Provider<Observable<ActivityFeedClick.Reply>> incidentReplyClicksProvider;

  private final Provider<Observable<IntroductionReceivedListItem.Click>> welcomeClicksProvider;

  private final Provider<Observable<VideoResponseListItem.Click>> guestAccessClicksProvider;

  /**
   * Each menu click event carries the list item together with a View.
   */
  private final Provider<Observable<Pair<ActivityFeedListItem, View>>> listItemMenuClicksProvider;

  private final Provider<IncidentManager> incidentManagerProvider;

  private final Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider;

  /**
   * Typed only as String, so a wrong String binding would still compile; this provider is tied to
   * the userId field purely by its position in the constructor and create.
   */
  private final Provider<String> userIdProvider;

  private final Provider<IntroductionManager> introductionManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Kept as a Provider and passed on unchanged by injectMembers, not resolved at injection time.
   */
  private final Provider<Observable<List<ActivityFeedListItem>>> feedItemDataLoaderProvider;

  private final Provider<IncidentResponseJob.Scheduler> incidentResponseSchedulerProvider;

  private final Provider<VideoCompressionJob.Scheduler> videoCompressionJobSchedulerProvider;

  private final Provider<StreetySharer> streetySharerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Arguments are stored as given, with no null checks. A null provider fails only when
   * injectMembers calls get() on it, and a null loader provider is copied into the fragment as is.
   */
  public ActivityFeedFragment_MembersInjector(
      Provider<DelegateListAdapter> adapterProvider,
      Provider<Observable<ActivityFeedClick.Reply>> incidentReplyClicksProvider,
      Provider<Observable<IntroductionReceivedListItem.Click>> welcomeClicksProvider,
      Provider<Observable<VideoResponseListItem.Click>> guestAccessClicksProvider,
      Provider<Observable<Pair<ActivityFeedListItem, View>>> listItemMenuClicksProvider,
      Provider<IncidentManager> incidentManagerProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider,
      Provider<String> userIdProvider,
      Provider<IntroductionManager> introductionManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Observable<List<ActivityFeedListItem>>> feedItemDataLoaderProvider,
      Provider<IncidentResponseJob.Scheduler> incidentResponseSchedulerProvider,
      Provider<VideoCompressionJob.Scheduler> videoCompressionJobSchedulerProvider,
      Provider<StreetySharer> streetySharerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.adapterProvider = adapterProvider;
    this.incidentReplyClicksProvider = incidentReplyClicksProvider;
    this.welcomeClicksProvider = welcomeClicksProvider;
    this.guestAccessClicksProvider = guestAccessClicksProvider;
    this.listItemMenuClicksProvider = listItemMenuClicksProvider;
    this.incidentManagerProvider = incidentManagerProvider;
    this.playbackComponentCoordinatorProvider = playbackComponentCoordinatorProvider;
    this.userIdProvider = userIdProvider;
    this.introductionManagerProvider = introductionManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.feedItemDataLoaderProvider = feedItemDataLoaderProvider;
    this.incidentResponseSchedulerProvider = incidentResponseSchedulerProvider;
    this.videoCompressionJobSchedulerProvider = videoCompressionJobSchedulerProvider;
    this.streetySharerProvider = streetySharerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Each call builds a new injector. Every parameter has a distinct generic type, so swapping two
   * arguments fails to compile rather than mixing up fields.
   */
  public static MembersInjector<ActivityFeedFragment> create(
      Provider<DelegateListAdapter> adapterProvider,
      Provider<Observable<ActivityFeedClick.Reply>> incidentReplyClicksProvider,
      Provider<Observable<IntroductionReceivedListItem.Click>> welcomeClicksProvider,
      Provider<Observable<VideoResponseListItem.Click>> guestAccessClicksProvider,
      Provider<Observable<Pair<ActivityFeedListItem, View>>> listItemMenuClicksProvider,
      Provider<IncidentManager> incidentManagerProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider,
      Provider<String> userIdProvider,
      Provider<IntroductionManager> introductionManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Observable<List<ActivityFeedListItem>>> feedItemDataLoaderProvider,
      Provider<IncidentResponseJob.Scheduler> incidentResponseSchedulerProvider,
      Provider<VideoCompressionJob.Scheduler> videoCompressionJobSchedulerProvider,
      Provider<StreetySharer> streetySharerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ActivityFeedFragment_MembersInjector(adapterProvider, incidentReplyClicksProvider, welcomeClicksProvider, guestAccessClicksProvider, listItemMenuClicksProvider, incidentManagerProvider, playbackComponentCoordinatorProvider, userIdProvider, introductionManagerProvider, accountManagerProvider, feedItemDataLoaderProvider, incidentResponseSchedulerProvider, videoCompressionJobSchedulerProvider, streetySharerProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ActivityFeedFragment instance) {
    // Providers are queried in field declaration order, so any provider with side effects on its
    // first get() runs in that order. A throw partway leaves the earlier fields set and the later
    // ones untouched.
    injectAdapter(instance, adapterProvider.get());
    injectIncidentReplyClicks(instance, incidentReplyClicksProvider.get());
    injectWelcomeClicks(instance, welcomeClicksProvider.get());
    injectGuestAccessClicks(instance, guestAccessClicksProvider.get());
    injectListItemMenuClicks(instance, listItemMenuClicksProvider.get());
    injectIncidentManager(instance, incidentManagerProvider.get());
    injectPlaybackComponentCoordinator(instance, playbackComponentCoordinatorProvider.get());
    injectUserId(instance, userIdProvider.get());
    injectIntroductionManager(instance, introductionManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    // Passes the provider object, not provider.get(). The fragment receives the loader and must
    // call get() itself whenever it wants the feed list Observable.
    injectFeedItemDataLoader(instance, feedItemDataLoaderProvider);
    injectIncidentResponseScheduler(instance, incidentResponseSchedulerProvider.get());
    injectVideoCompressionJobScheduler(instance, videoCompressionJobSchedulerProvider.get());
    injectStreetySharer(instance, streetySharerProvider.get());
    // Once this returns, all fifteen fields have been assigned, with null wherever a provider
    // yielded null.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Each static inject method is a bare field assignment with no null check, so it can also be
   * called on its own to replace a single dependency.
   */
  public static void injectAdapter(ActivityFeedFragment instance, DelegateListAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectIncidentReplyClicks(ActivityFeedFragment instance,
      Observable<ActivityFeedClick.Reply> incidentReplyClicks) {
    instance.incidentReplyClicks = incidentReplyClicks;
  }

  public static void injectWelcomeClicks(ActivityFeedFragment instance,
      Observable<IntroductionReceivedListItem.Click> welcomeClicks) {
    instance.welcomeClicks = welcomeClicks;
  }

  public static void injectGuestAccessClicks(ActivityFeedFragment instance,
      Observable<VideoResponseListItem.Click> guestAccessClicks) {
    instance.guestAccessClicks = guestAccessClicks;
  }

  public static void injectListItemMenuClicks(ActivityFeedFragment instance,
      Observable<Pair<ActivityFeedListItem, View>> listItemMenuClicks) {
    instance.listItemMenuClicks = listItemMenuClicks;
  }

  public static void injectIncidentManager(ActivityFeedFragment instance,
      IncidentManager incidentManager) {
    instance.incidentManager = incidentManager;
  }

  public static void injectPlaybackComponentCoordinator(ActivityFeedFragment instance,
      PlaybackComponentCoordinator playbackComponentCoordinator) {
    instance.playbackComponentCoordinator = playbackComponentCoordinator;
  }

  /**
   * Overwrites the user id on every call; the fragment keeps only the last value assigned.
   */
  public static void injectUserId(ActivityFeedFragment instance, String userId) {
    instance.userId = userId;
  }

  public static void injectIntroductionManager(ActivityFeedFragment instance,
      IntroductionManager introductionManager) {
    instance.introductionManager = introductionManager;
  }

  public static void injectAccountManager(ActivityFeedFragment instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * Unlike its siblings this takes a Provider, matching the field's Provider type.
   */
  public static void injectFeedItemDataLoader(ActivityFeedFragment instance,
      Provider<Observable<List<ActivityFeedListItem>>> feedItemDataLoader) {
    instance.feedItemDataLoader = feedItemDataLoader;
  }

  public static void injectIncidentResponseScheduler(ActivityFeedFragment instance,
      IncidentResponseJob.Scheduler incidentResponseScheduler) {
    instance.incidentResponseScheduler = incidentResponseScheduler;
  }

  public static void injectVideoCompressionJobScheduler(ActivityFeedFragment instance,
      VideoCompressionJob.Scheduler videoCompressionJobScheduler) {
    instance.videoCompressionJobScheduler = videoCompressionJobScheduler;
  }

  public static void injectStreetySharer(ActivityFeedFragment instance,
      StreetySharer streetySharer) {
    instance.streetySharer = streetySharer;
  }

  public static void injectAnalyticsManager(ActivityFeedFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
