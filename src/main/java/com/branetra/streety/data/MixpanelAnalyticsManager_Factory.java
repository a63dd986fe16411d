/*
 * Builds a MixpanelAnalyticsManager for dependency injection, taking a MixpanelAPI from the stored
 * provider each time get() runs.
 */
package com.branetra.streety.data;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MixpanelAnalyticsManager_Factory implements Factory<MixpanelAnalyticsManager> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  public MixpanelAnalyticsManager_Factory(Provider<MixpanelAPI> mixpanelProvider) {
    this.mixpanelProvider = mixpanelProvider;
  }

  @Override
  public MixpanelAnalyticsManager get() {
    // The provider is asked on every call, so each get() constructs a new manager around whatever
    // MixpanelAPI the provider returns at that moment.
    return new MixpanelAnalyticsManager(mixpanelProvider.get());
  }

  public static Factory<MixpanelAnalyticsManager> create(
      Provider<MixpanelAPI> mixpanelProvider) {
    return new MixpanelAnalyticsManager_Factory(mixpanelProvider);
  }
}
