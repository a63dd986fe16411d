/*
 * Supplies VideoResponseDelegate objects for dependency injection from three providers: a
 * PlaybackComponentCoordinator, a VideoShareThumbnailUrlBuilder and an RxNaviAppCompatActivity.
 * The constructor only stores them, and each get() resolves all three and builds a new delegate,
 * so whether delegates share a coordinator, builder or activity depends on those providers.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter;

import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.streety.framework.RxNaviAppCompatActivity;
import com.branetra.streety.ui.videopreview.VideoShareThumbnailUrlBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoResponseDelegate_Factory implements Factory<VideoResponseDelegate> {
  /**
   * Field order mirrors the constructor and get(): coordinator, thumbnail URL builder, activity.
   */
  private final Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider;

  private final Provider<VideoShareThumbnailUrlBuilder> videoShareThumbnailUrlBuilderProvider;

  private final Provider<RxNaviAppCompatActivity> activityProvider;

  public VideoResponseDelegate_Factory(
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider,
      Provider<VideoShareThumbnailUrlBuilder> videoShareThumbnailUrlBuilderProvider,
      Provider<RxNaviAppCompatActivity> activityProvider) {
    this.playbackComponentCoordinatorProvider = playbackComponentCoordinatorProvider;
    this.videoShareThumbnailUrlBuilderProvider = videoShareThumbnailUrlBuilderProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public VideoResponseDelegate get() {
    // Arguments evaluate left to right, so the coordinator is obtained first; a failure in any
    // provider stops construction before the delegate exists.
    return new VideoResponseDelegate(playbackComponentCoordinatorProvider.get(), videoShareThumbnailUrlBuilderProvider.get(), activityProvider.get());
  }

  public static Factory<VideoResponseDelegate> create(
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider,
      Provider<VideoShareThumbnailUrlBuilder> videoShareThumbnailUrlBuilderProvider,
      Provider<RxNaviAppCompatActivity> activityProvider) {
    return new VideoResponseDelegate_Factory(playbackComponentCoordinatorProvider, videoShareThumbnailUrlBuilderProvider, activityProvider);
  }
}
