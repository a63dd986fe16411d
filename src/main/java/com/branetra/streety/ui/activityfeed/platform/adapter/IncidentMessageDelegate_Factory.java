/*
 * Supplies IncidentMessageDelegate objects for dependency injection, handing each one the
 * Observable of ZonedDateTime returned by the stored elapsedTimeTickerProvider.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import org.threeten.bp.ZonedDateTime;

public final class IncidentMessageDelegate_Factory implements Factory<IncidentMessageDelegate> {
  private final Provider<Observable<ZonedDateTime>> elapsedTimeTickerProvider;

  public IncidentMessageDelegate_Factory(
      Provider<Observable<ZonedDateTime>> elapsedTimeTickerProvider) {
    this.elapsedTimeTickerProvider = elapsedTimeTickerProvider;
  }

  @Override
  public IncidentMessageDelegate get() {
    // No instance is reused: each call constructs a new delegate and queries the provider again
    // for its Observable.
    return new IncidentMessageDelegate(elapsedTimeTickerProvider.get());
  }

  public static Factory<IncidentMessageDelegate> create(
      Provider<Observable<ZonedDateTime>> elapsedTimeTickerProvider) {
    return new IncidentMessageDelegate_Factory(elapsedTimeTickerProvider);
  }
}
