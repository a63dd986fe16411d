/*
 * Supplies the PlaybackNeighbor for the camera detail screen by handing the activity, a playback
 * component coordinator, the current residence id string and a DVR status to the module's
 * playbackItem method. The method is named playbackItem, but the type produced is
 * CameraDetailActivity.PlaybackNeighbor, and Dagger binds by that type. The null check turns a
 * null result into an immediate error.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.streety.data.DvrStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraDetailActivityComponent_ActivityModule_PlaybackItemFactory implements Factory<CameraDetailActivity.PlaybackNeighbor> {
  private final CameraDetailActivityComponent.ActivityModule module;

  private final Provider<CameraDetailActivity> activityProvider;

  private final Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider;

  /**
   * Named as a residence id; the String is passed through unchanged to the module.
   */
  private final Provider<String> currentResIdProvider;

  /**
   * DvrStatus is taken as a single value rather than a stream, so the module sees the status as it
   * is at the moment get is called.
   */
  private final Provider<DvrStatus> dvrStatusProvider;

  public CameraDetailActivityComponent_ActivityModule_PlaybackItemFactory(
      CameraDetailActivityComponent.ActivityModule module,
      Provider<CameraDetailActivity> activityProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider,
      Provider<String> currentResIdProvider,
      Provider<DvrStatus> dvrStatusProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.playbackComponentCoordinatorProvider = playbackComponentCoordinatorProvider;
    this.currentResIdProvider = currentResIdProvider;
    this.dvrStatusProvider = dvrStatusProvider;
  }

  @Override
  public CameraDetailActivity.PlaybackNeighbor get() {
    return Preconditions.checkNotNull(
        module.playbackItem(activityProvider.get(), playbackComponentCoordinatorProvider.get(), currentResIdProvider.get(), dvrStatusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CameraDetailActivity.PlaybackNeighbor> create(
      CameraDetailActivityComponent.ActivityModule module,
      Provider<CameraDetailActivity> activityProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider,
      Provider<String> currentResIdProvider,
      Provider<DvrStatus> dvrStatusProvider) {
    return new CameraDetailActivityComponent_ActivityModule_PlaybackItemFactory(module, activityProvider, playbackComponentCoordinatorProvider, currentResIdProvider, dvrStatusProvider);
  }
}
