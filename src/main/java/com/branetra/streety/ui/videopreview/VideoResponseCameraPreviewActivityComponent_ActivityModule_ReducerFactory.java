/*
 * Supplies the reducer for VideoResponseCameraPreviewActivity by calling ActivityModule.reducer
 * with the activity obtained from its provider. The activity is the only dependency passed in, and
 * a null return is rejected before the reducer reaches the caller.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.framework.Reducer;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivity.Interaction;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivity.UiModel;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivityComponent.ActivityModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoResponseCameraPreviewActivityComponent_ActivityModule_ReducerFactory implements Factory<Reducer<Interaction, UiModel>> {
  private final ActivityModule module;

  private final Provider<VideoResponseCameraPreviewActivity> activityProvider;

  public VideoResponseCameraPreviewActivityComponent_ActivityModule_ReducerFactory(ActivityModule module, Provider<VideoResponseCameraPreviewActivity> activityProvider) {  
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override public Reducer<Interaction, UiModel> get() {  
    // Each call fetches the activity again and asks the module for a reducer; a null result makes
    // checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(module.reducer(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module and provider only; neither is used until get runs.
   */
  public static Factory<Reducer<Interaction, UiModel>> create(ActivityModule module, Provider<VideoResponseCameraPreviewActivity> activityProvider) {  
    return new VideoResponseCameraPreviewActivityComponent_ActivityModule_ReducerFactory(module, activityProvider);
  }
}
