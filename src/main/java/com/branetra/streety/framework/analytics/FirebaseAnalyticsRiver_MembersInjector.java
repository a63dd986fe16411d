/*
 * Fills the dvrHandler field of an already constructed FirebaseAnalyticsRiver. It does this either
 * through injectMembers, using the stored provider, or through the static injectDvrHandler with a
 * handler passed in directly. FirebaseAnalyticsRiver_Factory uses the static form right after
 * construction.
 */
package com.branetra.streety.framework.analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseAnalyticsRiver_MembersInjector
    implements MembersInjector<FirebaseAnalyticsRiver> {
  private final Provider<DvrAnalyticsHandler> dvrHandlerProvider;

  public FirebaseAnalyticsRiver_MembersInjector(
      Provider<DvrAnalyticsHandler> dvrHandlerProvider) {
    this.dvrHandlerProvider = dvrHandlerProvider;
  }

  public static MembersInjector<FirebaseAnalyticsRiver> create(
      Provider<DvrAnalyticsHandler> dvrHandlerProvider) {
    return new FirebaseAnalyticsRiver_MembersInjector(dvrHandlerProvider);
  }

  @Override
  public void injectMembers(FirebaseAnalyticsRiver instance) {
    injectDvrHandler(instance, dvrHandlerProvider.get());
  }

  public static void injectDvrHandler(
      FirebaseAnalyticsRiver instance, DvrAnalyticsHandler dvrHandler) {
    // This is a plain field write, so any earlier value is replaced and a null argument is stored
    // as given.
    instance.dvrHandler = dvrHandler;
  }
}
