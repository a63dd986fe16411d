/*
 * Creates a new VideoRequestNotification.Builder on every get call, passing the Application and a
 * PlaybackComponentCoordinator taken from their providers at that moment.
 */
package com.branetra.streety.ui.notification;

import android.app.Application;

import com.branetra.dvr.PlaybackComponentCoordinator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoRequestNotification_Builder_Factory implements Factory<VideoRequestNotification.Builder> {
  private final Provider<Application> appProvider;

  /**
   * Resolved on each get call, so whether builders share one coordinator depends only on what this
   * provider returns.
   */
  private final Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider;

  public VideoRequestNotification_Builder_Factory(Provider<Application> appProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider) {
    this.appProvider = appProvider;
    this.playbackComponentCoordinatorProvider = playbackComponentCoordinatorProvider;
  }

  @Override
  public VideoRequestNotification.Builder get() {
    // The Application is passed first and the coordinator second, matching the Builder
    // constructor's parameters.
    return new VideoRequestNotification.Builder(appProvider.get(), playbackComponentCoordinatorProvider.get());
  }

  public static Factory<VideoRequestNotification.Builder> create(Provider<Application> appProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider) {
    return new VideoRequestNotification_Builder_Factory(appProvider, playbackComponentCoordinatorProvider);
  }
}
