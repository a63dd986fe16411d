/*
 * Provides the DelegateListAdapter for the video response camera preview screen by passing a
 * VideoSharePreviewItemDelegate and a VideoRequesterHeaderDelegate to ActivityModule.adapter. Both
 * delegates are taken from their providers on each get call, and the module's return value is
 * null-checked before it is handed out.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivityComponent.ActivityModule;
import com.branetra.streety.ui.videopreview.adapter.VideoRequesterHeaderDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoResponseCameraPreviewActivityComponent_ActivityModule_AdapterFactory implements Factory<DelegateListAdapter> {
  private final ActivityModule module;

  private final Provider<VideoSharePreviewItemDelegate> itemDelegateProvider;

  private final Provider<VideoRequesterHeaderDelegate> headerDelegateProvider;

  public VideoResponseCameraPreviewActivityComponent_ActivityModule_AdapterFactory(ActivityModule module, Provider<VideoSharePreviewItemDelegate> itemDelegateProvider, Provider<VideoRequesterHeaderDelegate> headerDelegateProvider) {  
    this.module = module;
    this.itemDelegateProvider = itemDelegateProvider;
    this.headerDelegateProvider = headerDelegateProvider;
  }

  @Override public DelegateListAdapter get() {  
    // The item delegate is fetched before the header delegate; if module.adapter returns null,
    // checkNotNull throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.adapter(itemDelegateProvider.get(), headerDelegateProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Captures the module and both providers; nothing is resolved here.
   */
  public static Factory<DelegateListAdapter> create(ActivityModule module, Provider<VideoSharePreviewItemDelegate> itemDelegateProvider, Provider<VideoRequesterHeaderDelegate> headerDelegateProvider) {  
    return new VideoResponseCameraPreviewActivityComponent_ActivityModule_AdapterFactory(module, itemDelegateProvider, headerDelegateProvider);
  }
}
