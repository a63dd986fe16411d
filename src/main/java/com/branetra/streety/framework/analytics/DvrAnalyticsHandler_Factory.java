/*
 * Produces DvrAnalyticsHandler objects for injection, each wrapping the FirebaseAnalytics instance
 * that the stored provider returns at call time.
 */
package com.branetra.streety.framework.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DvrAnalyticsHandler_Factory implements Factory<DvrAnalyticsHandler> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public DvrAnalyticsHandler_Factory(Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public DvrAnalyticsHandler get() {
    // The FirebaseAnalytics lookup waits until get(), so creating the factory does not touch
    // analytics, and each call builds a new handler.
    return new DvrAnalyticsHandler(firebaseAnalyticsProvider.get());
  }

  public static Factory<DvrAnalyticsHandler> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new DvrAnalyticsHandler_Factory(firebaseAnalyticsProvider);
  }
}
