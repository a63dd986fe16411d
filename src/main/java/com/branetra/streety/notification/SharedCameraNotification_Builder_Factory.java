/*
 * Builds SharedCameraNotification.Builder objects from an Application provider and a
 * PlaybackComponentCoordinator provider. Unlike the notifier factories nearby, it resolves both
 * providers inside get(), so each builder receives concrete values and every call returns a new
 * builder.
 */
package com.branetra.streety.notification;

import android.app.Application;

import com.branetra.dvr.PlaybackComponentCoordinator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedCameraNotification_Builder_Factory
    implements Factory<SharedCameraNotification.Builder> {
  private final Provider<Application> appProvider;

  private final Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider;

  public SharedCameraNotification_Builder_Factory(
      Provider<Application> appProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider) {
    this.appProvider = appProvider;
    this.playbackComponentCoordinatorProvider = playbackComponentCoordinatorProvider;
  }

  @Override
  public SharedCameraNotification.Builder get() {
    // Argument order is application first, then the playback coordinator.
    return new SharedCameraNotification.Builder(
        appProvider.get(), playbackComponentCoordinatorProvider.get());
  }

  public static Factory<SharedCameraNotification.Builder> create(
      Provider<Application> appProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider) {
    return new SharedCameraNotification_Builder_Factory(
        appProvider, playbackComponentCoordinatorProvider);
  }
}
