/*
 * Builds FirebaseAnalyticsRiver objects in two steps: it passes a FirebaseAnalytics to the
 * constructor, then sets a DvrAnalyticsHandler field through
 * FirebaseAnalyticsRiver_MembersInjector. Both dependencies come from providers held since
 * construction and are fetched anew on each get().
 */
package com.branetra.streety.framework.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseAnalyticsRiver_Factory implements Factory<FirebaseAnalyticsRiver> {
  private final Provider<FirebaseAnalytics> analyticsProvider;

  private final Provider<DvrAnalyticsHandler> dvrHandlerProvider;

  public FirebaseAnalyticsRiver_Factory(
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<DvrAnalyticsHandler> dvrHandlerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.dvrHandlerProvider = dvrHandlerProvider;
  }

  @Override
  public FirebaseAnalyticsRiver get() {
    FirebaseAnalyticsRiver instance = new FirebaseAnalyticsRiver(analyticsProvider.get());
    // The handler is assigned only after the constructor returns, so the constructor body runs
    // while dvrHandler is still unset.
    FirebaseAnalyticsRiver_MembersInjector.injectDvrHandler(instance, dvrHandlerProvider.get());
    return instance;
  }

  public static Factory<FirebaseAnalyticsRiver> create(
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<DvrAnalyticsHandler> dvrHandlerProvider) {
    return new FirebaseAnalyticsRiver_Factory(analyticsProvider, dvrHandlerProvider);
  }

  /**
   * Skips the handler, so the caller must set dvrHandler itself, for example through
   * injectDvrHandler.
   */
  public static FirebaseAnalyticsRiver newFirebaseAnalyticsRiver(FirebaseAnalytics analytics) {
    return new FirebaseAnalyticsRiver(analytics);
  }
}
