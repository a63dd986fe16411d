/*
 * Produces IntroductionResponseDelegate objects for dependency injection from a ZonedDateTime
 * Observable provider and an RxNaviAppCompatActivity provider, both stored by the constructor and
 * resolved only in get().
 */
package com.branetra.streety.ui.activityfeed.platform.adapter;

import com.branetra.streety.framework.RxNaviAppCompatActivity;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import org.threeten.bp.ZonedDateTime;

public final class IntroductionResponseDelegate_Factory implements Factory<IntroductionResponseDelegate> {
  /**
   * A provider rather than the Observable, so each get() receives whichever stream the provider
   * hands back at that call.
   */
  private final Provider<Observable<ZonedDateTime>> timeTickerProvider;

  private final Provider<RxNaviAppCompatActivity> activityProvider;

  public IntroductionResponseDelegate_Factory(
      Provider<Observable<ZonedDateTime>> timeTickerProvider,
      Provider<RxNaviAppCompatActivity> activityProvider) {
    this.timeTickerProvider = timeTickerProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public IntroductionResponseDelegate get() {
    // Ticker first, then activity, matching the delegate constructor; no delegate is cached.
    return new IntroductionResponseDelegate(timeTickerProvider.get(), activityProvider.get());
  }

  public static Factory<IntroductionResponseDelegate> create(
      Provider<Observable<ZonedDateTime>> timeTickerProvider,
      Provider<RxNaviAppCompatActivity> activityProvider) {
    return new IntroductionResponseDelegate_Factory(timeTickerProvider, activityProvider);
  }
}
