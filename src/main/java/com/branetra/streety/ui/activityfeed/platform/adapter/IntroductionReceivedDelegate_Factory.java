/*
 * Creates IntroductionReceivedDelegate objects for dependency injection from three stored
 * providers: a ZonedDateTime Observable, an RxNaviAppCompatActivity and an AnalyticsManager. No
 * dependency is resolved at construction; get() resolves each one and passes them to a new
 * delegate.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter;

import com.branetra.streety.data.AnalyticsManager;
import com.branetra.streety.framework.RxNaviAppCompatActivity;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import org.threeten.bp.ZonedDateTime;

public final class IntroductionReceivedDelegate_Factory implements Factory<IntroductionReceivedDelegate> {
  private final Provider<Observable<ZonedDateTime>> timeTickerProvider;

  private final Provider<RxNaviAppCompatActivity> activityProvider;

  /**
   * Like the other two fields, set once in the constructor and read only by get().
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public IntroductionReceivedDelegate_Factory(
      Provider<Observable<ZonedDateTime>> timeTickerProvider,
      Provider<RxNaviAppCompatActivity> activityProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.timeTickerProvider = timeTickerProvider;
    this.activityProvider = activityProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public IntroductionReceivedDelegate get() {
    // Arguments are evaluated left to right, so the ticker is resolved before the activity and the
    // analytics manager; each call yields a new delegate.
    return new IntroductionReceivedDelegate(timeTickerProvider.get(), activityProvider.get(), analyticsManagerProvider.get());
  }

  public static Factory<IntroductionReceivedDelegate> create(
      Provider<Observable<ZonedDateTime>> timeTickerProvider,
      Provider<RxNaviAppCompatActivity> activityProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new IntroductionReceivedDelegate_Factory(timeTickerProvider, activityProvider, analyticsManagerProvider);
  }
}
