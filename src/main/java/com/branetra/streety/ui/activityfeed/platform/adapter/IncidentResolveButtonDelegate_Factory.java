/*
 * Supplies IncidentResolveButtonDelegate objects for dependency injection, each built with the
 * String its stored currentResIdProvider returns.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncidentResolveButtonDelegate_Factory implements Factory<IncidentResolveButtonDelegate> {
  private final Provider<String> currentResIdProvider;

  public IncidentResolveButtonDelegate_Factory(Provider<String> currentResIdProvider) {
    this.currentResIdProvider = currentResIdProvider;
  }

  @Override
  public IncidentResolveButtonDelegate get() {
    // The String is fetched anew per call, so a delegate built later can carry a different value
    // than one built earlier.
    return new IncidentResolveButtonDelegate(currentResIdProvider.get());
  }

  public static Factory<IncidentResolveButtonDelegate> create(
      Provider<String> currentResIdProvider) {
    return new IncidentResolveButtonDelegate_Factory(currentResIdProvider);
  }
}
