/*
 * Produces the list adapter for the camera detail screen. Each get call pulls a clip thumbnail URL
 * builder, a camera header delegate, a video share thumbnail URL builder and the activity, then
 * passes them in that order to the module's adapter method. The returned adapter is null-checked,
 * so a null from the module fails at this point with the message shown.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.videopreview.adapter.CameraHeaderDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraDetailActivityComponent_ActivityModule_AdapterFactory implements Factory<DelegateListAdapter> {
  private final CameraDetailActivityComponent.ActivityModule module;

  /**
   * Two distinct thumbnail URL builder types are injected, one for clips and one for video shares,
   * and both go to the same adapter method.
   */
  private final Provider<ClipThumbnailUrlBuilder> thumbnailBuilderProvider;

  private final Provider<CameraHeaderDelegate> cameraHeaderDelegateProvider;

  private final Provider<VideoShareThumbnailUrlBuilder> videoShareThumbnailUrlBuilderProvider;

  private final Provider<CameraDetailActivity> activityProvider;

  public CameraDetailActivityComponent_ActivityModule_AdapterFactory(
      CameraDetailActivityComponent.ActivityModule module,
      Provider<ClipThumbnailUrlBuilder> thumbnailBuilderProvider,
      Provider<CameraHeaderDelegate> cameraHeaderDelegateProvider,
      Provider<VideoShareThumbnailUrlBuilder> videoShareThumbnailUrlBuilderProvider,
      Provider<CameraDetailActivity> activityProvider) {
    this.module = module;
    this.thumbnailBuilderProvider = thumbnailBuilderProvider;
    this.cameraHeaderDelegateProvider = cameraHeaderDelegateProvider;
    this.videoShareThumbnailUrlBuilderProvider = videoShareThumbnailUrlBuilderProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public DelegateListAdapter get() {
    // Each get call asks every provider again, so unscoped bindings yield a new builder and
    // delegate each time.
    return Preconditions.checkNotNull(
        module.adapter(thumbnailBuilderProvider.get(), cameraHeaderDelegateProvider.get(), videoShareThumbnailUrlBuilderProvider.get(), activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateListAdapter> create(CameraDetailActivityComponent.ActivityModule module, Provider<ClipThumbnailUrlBuilder> thumbnailBuilderProvider, Provider<CameraHeaderDelegate> cameraHeaderDelegateProvider, Provider<VideoShareThumbnailUrlBuilder> videoShareThumbnailUrlBuilderProvider, Provider<CameraDetailActivity> activityProvider) {
    return new CameraDetailActivityComponent_ActivityModule_AdapterFactory(module, thumbnailBuilderProvider, cameraHeaderDelegateProvider, videoShareThumbnailUrlBuilderProvider, activityProvider);
  }
}
