/*
 * Creates a new VideoResponseNotification.Builder on every get call from the Application and a
 * PlaybackComponentCoordinator, each taken from its provider at call time. It uses the same inputs
 * as the video request builder factory.
 */
package com.branetra.streety.ui.notification;

import android.app.Application;

import com.branetra.dvr.PlaybackComponentCoordinator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoResponseNotification_Builder_Factory implements Factory<VideoResponseNotification.Builder> {
  private final Provider<Application> appProvider;

  /**
   * Resolved per get call, so whether builders share a coordinator depends only on this provider.
   */
  private final Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider;

  public VideoResponseNotification_Builder_Factory(Provider<Application> appProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider) {
    this.appProvider = appProvider;
    this.playbackComponentCoordinatorProvider = playbackComponentCoordinatorProvider;
  }

  @Override
  public VideoResponseNotification.Builder get() {
    return new VideoResponseNotification.Builder(appProvider.get(), playbackComponentCoordinatorProvider.get());
  }

  /**
   * Static shortcut that returns the factory under the Factory interface type.
   */
  public static Factory<VideoResponseNotification.Builder> create(Provider<Application> appProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider) {
    return new VideoResponseNotification_Builder_Factory(appProvider, playbackComponentCoordinatorProvider);
  }
}
