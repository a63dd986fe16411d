/*
 * Creates a new WelcomeNotification.Builder on every get call, passing it the Application and an
 * AnalyticsManager fetched from their providers at that moment.
 */
package com.branetra.streety.ui.notification;

import android.app.Application;

import com.branetra.streety.data.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeNotification_Builder_Factory implements Factory<WelcomeNotification.Builder> {
  private final Provider<Application> appProvider;

  /**
   * Queried once per get call and never stored, so each builder receives whatever analytics
   * manager the provider returns at that moment.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public WelcomeNotification_Builder_Factory(Provider<Application> appProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.appProvider = appProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public WelcomeNotification.Builder get() {
    return new WelcomeNotification.Builder(appProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Equivalent to the constructor; lets wiring code obtain this factory through the Factory
   * interface.
   */
  public static Factory<WelcomeNotification.Builder> create(Provider<Application> appProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new WelcomeNotification_Builder_Factory(appProvider, analyticsManagerProvider);
  }
}
