/*
 * Builds VideoApprovalPreviewDelegate instances for Dagger from three providers: a playback
 * component coordinator, the DVR status and the hosting activity. The factory holds only the
 * providers. Each get call asks all three for a value and passes them to the delegate constructor
 * in that order, so whether a value is shared or new depends on how each provider is bound.
 */
package com.branetra.streety.ui.videopreview.adapter;

import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.streety.data.DvrStatus;
import com.branetra.streety.framework.RxNaviAppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoApprovalPreviewDelegate_Factory
    implements Factory<VideoApprovalPreviewDelegate> {
  private final Provider<PlaybackComponentCoordinator> componentCoordinatorProvider;

  private final Provider<DvrStatus> dvrStatusProvider;

  private final Provider<RxNaviAppCompatActivity> activityProvider;

  public VideoApprovalPreviewDelegate_Factory(
      Provider<PlaybackComponentCoordinator> componentCoordinatorProvider,
      Provider<DvrStatus> dvrStatusProvider,
      Provider<RxNaviAppCompatActivity> activityProvider) {
    this.componentCoordinatorProvider = componentCoordinatorProvider;
    this.dvrStatusProvider = dvrStatusProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public VideoApprovalPreviewDelegate get() {
    // The argument order must match the delegate constructor: coordinator, then status, then
    // activity.
    return new VideoApprovalPreviewDelegate(
        componentCoordinatorProvider.get(), dvrStatusProvider.get(), activityProvider.get());
  }

  public static Factory<VideoApprovalPreviewDelegate> create(
      Provider<PlaybackComponentCoordinator> componentCoordinatorProvider,
      Provider<DvrStatus> dvrStatusProvider,
      Provider<RxNaviAppCompatActivity> activityProvider) {
    return new VideoApprovalPreviewDelegate_Factory(
        componentCoordinatorProvider, dvrStatusProvider, activityProvider);
  }
}
