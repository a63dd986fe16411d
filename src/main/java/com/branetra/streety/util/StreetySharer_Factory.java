/*
 * Supplies StreetySharer instances to Dagger. It holds one provider for the user's residence
 * Observable and one for the AnalyticsManager. Each get() call asks both providers for a value and
 * passes them to a new StreetySharer, so scoping is left to the providers.
 */
package com.branetra.streety.util;

import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.data.AnalyticsManager;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class StreetySharer_Factory implements Factory<StreetySharer> {
  private final Provider<Observable<UserResidence>> residenceObservableProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  public StreetySharer_Factory(
      Provider<Observable<UserResidence>> residenceObservableProvider,
      Provider<AnalyticsManager> analyticsProvider) {
    this.residenceObservableProvider = residenceObservableProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public StreetySharer get() {
    // A new StreetySharer is built on every call, and the providers are read in constructor
    // argument order.
    return new StreetySharer(residenceObservableProvider.get(), analyticsProvider.get());
  }

  public static Factory<StreetySharer> create(
      Provider<Observable<UserResidence>> residenceObservableProvider,
      Provider<AnalyticsManager> analyticsProvider) {
    return new StreetySharer_Factory(residenceObservableProvider, analyticsProvider);
  }
}
