/*
 * Supplies a DvrActivity with its playback coordinator, fragment injector and analytics handler by
 * assigning them directly into the activity's fields. The three providers are captured once at
 * construction. Each injectMembers call pulls a value from every provider and writes it through
 * the matching static setter. Callers that already hold the objects can use those setters on their
 * own.
 */
package com.branetra.streety.ui.playback.platform.activity;

import android.support.v4.app.Fragment;

import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.streety.framework.analytics.DvrAnalyticsHandler;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DvrActivity_MembersInjector implements MembersInjector<DvrActivity> {
  private final Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DvrAnalyticsHandler> dvrAnalyticsHandlerProvider;

  public DvrActivity_MembersInjector(
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DvrAnalyticsHandler> dvrAnalyticsHandlerProvider) {
    this.playbackComponentCoordinatorProvider = playbackComponentCoordinatorProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.dvrAnalyticsHandlerProvider = dvrAnalyticsHandlerProvider;
  }

  public static MembersInjector<DvrActivity> create(
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DvrAnalyticsHandler> dvrAnalyticsHandlerProvider) {
    return new DvrActivity_MembersInjector(playbackComponentCoordinatorProvider, fragmentInjectorProvider, dvrAnalyticsHandlerProvider);
  }

  @Override
  public void injectMembers(DvrActivity instance) {
    // Each provider is asked for its value just before its field is set, in the order coordinator,
    // fragment injector, analytics handler. If one get throws, the fields before it stay assigned
    // and the later ones keep whatever they held.
    injectPlaybackComponentCoordinator(instance, playbackComponentCoordinatorProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectDvrAnalyticsHandler(instance, dvrAnalyticsHandlerProvider.get());
  }

  /**
   * Writes the argument into the activity's field with no null check, so passing null leaves the
   * field null. The field must stay visible to this package, or the assignment will not compile.
   */
  public static void injectPlaybackComponentCoordinator(DvrActivity instance,
      PlaybackComponentCoordinator playbackComponentCoordinator) {
    instance.playbackComponentCoordinator = playbackComponentCoordinator;
  }

  public static void injectFragmentInjector(DvrActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectDvrAnalyticsHandler(DvrActivity instance,
      DvrAnalyticsHandler dvrAnalyticsHandler) {
    instance.dvrAnalyticsHandler = dvrAnalyticsHandler;
  }
}
