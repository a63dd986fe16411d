/*
 * Fills the reducer field of a ClipViewActivity: injectMembers draws one reducer from the provider
 * and hands it to the static injectReducer, which writes the field directly.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.framework.Reducer;
import com.branetra.streety.ui.videopreview.ClipViewActivity.Interaction;
import com.branetra.streety.ui.videopreview.ClipViewActivity.UiModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClipViewActivity_MembersInjector implements MembersInjector<ClipViewActivity> {
  private final Provider<Reducer<Interaction, UiModel>> reducerProvider;

  public ClipViewActivity_MembersInjector(Provider<Reducer<Interaction, UiModel>> reducerProvider) {  
    this.reducerProvider = reducerProvider;
  }

  public static MembersInjector<ClipViewActivity> create(Provider<Reducer<Interaction, UiModel>> reducerProvider) {  
    return new ClipViewActivity_MembersInjector(reducerProvider);
  }

  @Override public void injectMembers(ClipViewActivity instance) {  
    injectReducer(instance, reducerProvider.get());
  }

  /**
   * Static so that code already holding a reducer can set the field without a provider; it assigns
   * whatever is passed, null included.
   */
  public static void injectReducer(ClipViewActivity instance, Reducer<Interaction, UiModel> reducer) {  
    instance.reducer = reducer;
  }
}
