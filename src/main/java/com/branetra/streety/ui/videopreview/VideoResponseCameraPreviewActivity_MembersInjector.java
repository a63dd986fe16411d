/*
 * Sets the recAdapter and reducer fields of a VideoResponseCameraPreviewActivity. injectMembers
 * draws one value from each provider and routes it through the matching static inject method, each
 * of which assigns its field directly.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.framework.Reducer;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivity.Interaction;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivity.UiModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoResponseCameraPreviewActivity_MembersInjector implements MembersInjector<VideoResponseCameraPreviewActivity> {
  private final Provider<DelegateListAdapter> recAdapterProvider;

  private final Provider<Reducer<Interaction, UiModel>> reducerProvider;

  public VideoResponseCameraPreviewActivity_MembersInjector(Provider<DelegateListAdapter> recAdapterProvider, Provider<Reducer<Interaction, UiModel>> reducerProvider) {  
    this.recAdapterProvider = recAdapterProvider;
    this.reducerProvider = reducerProvider;
  }

  public static MembersInjector<VideoResponseCameraPreviewActivity> create(Provider<DelegateListAdapter> recAdapterProvider, Provider<Reducer<Interaction, UiModel>> reducerProvider) {  
    return new VideoResponseCameraPreviewActivity_MembersInjector(recAdapterProvider, reducerProvider);
  }

  @Override public void injectMembers(VideoResponseCameraPreviewActivity instance) {  
    // The adapter is resolved and assigned before the reducer is requested; each provider is
    // queried once per injection.
    injectRecAdapter(instance, recAdapterProvider.get());
    injectReducer(instance, reducerProvider.get());
  }

  /**
   * Assigns the passed adapter as is, with no null check, so callers can set the field without a
   * provider.
   */
  public static void injectRecAdapter(VideoResponseCameraPreviewActivity instance, DelegateListAdapter recAdapter) {  
    instance.recAdapter = recAdapter;
  }

  /**
   * Same direct assignment, for the reducer field.
   */
  public static void injectReducer(VideoResponseCameraPreviewActivity instance, Reducer<Interaction, UiModel> reducer) {  
    instance.reducer = reducer;
  }
}
