/*
 * Builds VideoSharePreviewItemDelegate instances from an RxNaviAppCompatActivity and a
 * VideoShareThumbnailUrlBuilder, both fetched from providers when get runs, by calling the
 * delegate's constructor directly without a null check.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.framework.RxNaviAppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoSharePreviewItemDelegate_Factory implements Factory<VideoSharePreviewItemDelegate> {
  private final Provider<RxNaviAppCompatActivity> activityProvider;

  private final Provider<VideoShareThumbnailUrlBuilder> videoShareThumbnailUrlBuilderProvider;

  public VideoSharePreviewItemDelegate_Factory(Provider<RxNaviAppCompatActivity> activityProvider, Provider<VideoShareThumbnailUrlBuilder> videoShareThumbnailUrlBuilderProvider) {  
    this.activityProvider = activityProvider;
    this.videoShareThumbnailUrlBuilderProvider = videoShareThumbnailUrlBuilderProvider;
  }

  @Override public VideoSharePreviewItemDelegate get() {  
    // The activity comes first, then the thumbnail URL builder, matching the constructor; each
    // call returns a new delegate.
    return new VideoSharePreviewItemDelegate(activityProvider.get(), videoShareThumbnailUrlBuilderProvider.get());
  }

  /**
   * Wraps the two providers without resolving them.
   */
  public static Factory<VideoSharePreviewItemDelegate> create(Provider<RxNaviAppCompatActivity> activityProvider, Provider<VideoShareThumbnailUrlBuilder> videoShareThumbnailUrlBuilderProvider) {  
    return new VideoSharePreviewItemDelegate_Factory(activityProvider, videoShareThumbnailUrlBuilderProvider);
  }
}
