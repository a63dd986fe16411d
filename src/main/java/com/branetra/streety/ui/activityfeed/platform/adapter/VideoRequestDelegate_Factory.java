/*
 * Builds VideoRequestDelegate objects for dependency injection, combining an
 * RxNaviAppCompatActivity, an ActivityFeedFragment and a String from currentResidenceIdProvider.
 * The three providers are stored by the constructor and resolved together in each get() call.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter;

import com.branetra.streety.framework.RxNaviAppCompatActivity;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoRequestDelegate_Factory implements Factory<VideoRequestDelegate> {
  private final Provider<RxNaviAppCompatActivity> activityProvider;

  private final Provider<ActivityFeedFragment> feedFragmentProvider;

  /**
   * A plain String provider, so the type system cannot tell it apart from any other String source;
   * callers must pass it in the third position.
   */
  private final Provider<String> currentResidenceIdProvider;

  public VideoRequestDelegate_Factory(Provider<RxNaviAppCompatActivity> activityProvider,
      Provider<ActivityFeedFragment> feedFragmentProvider,
      Provider<String> currentResidenceIdProvider) {
    this.activityProvider = activityProvider;
    this.feedFragmentProvider = feedFragmentProvider;
    this.currentResidenceIdProvider = currentResidenceIdProvider;
  }

  @Override
  public VideoRequestDelegate get() {
    // Resolves activity, fragment and residence id in that order, then builds a fresh delegate.
    return new VideoRequestDelegate(activityProvider.get(), feedFragmentProvider.get(), currentResidenceIdProvider.get());
  }

  public static Factory<VideoRequestDelegate> create(
      Provider<RxNaviAppCompatActivity> activityProvider,
      Provider<ActivityFeedFragment> feedFragmentProvider,
      Provider<String> currentResidenceIdProvider) {
    return new VideoRequestDelegate_Factory(activityProvider, feedFragmentProvider, currentResidenceIdProvider);
  }
}
