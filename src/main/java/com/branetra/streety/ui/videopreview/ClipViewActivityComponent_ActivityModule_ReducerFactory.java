/*
 * Supplies the ClipViewActivity reducer by delegating to ActivityModule.reducer, feeding it a clip
 * download transformer, a media download transformer and the activity, each drawn from its
 * provider when get runs. The module instance is held directly rather than through a provider, and
 * the result is checked for null before it is handed out.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.framework.Reducer;
import com.branetra.streety.ui.videopreview.ClipViewActivity.Interaction;
import com.branetra.streety.ui.videopreview.ClipViewActivity.UiModel;
import com.branetra.streety.ui.videopreview.ClipViewActivityComponent.ActivityModule;
import com.branetra.streety.ui.videopreview.transformers.ClipDownloadTransformer;
import com.branetra.streety.ui.videopreview.transformers.ClipDownloadTransformer.Status;
import com.branetra.streety.ui.videopreview.transformers.MediaDownloadTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class ClipViewActivityComponent_ActivityModule_ReducerFactory implements Factory<Reducer<Interaction, UiModel>> {
  /**
   * Module instance whose reducer method does the actual construction; the same instance is used
   * by every get call.
   */
  private final ActivityModule module;

  private final Provider<ObservableTransformer<ClipDownloadTransformer.Request, Status>> clipDownloadTransformerProvider;

  private final Provider<ObservableTransformer<MediaDownloadTransformer.Request, MediaDownloadTransformer.Status>> mediaDownloadTransformerProvider;

  private final Provider<ClipViewActivity> activityProvider;

  public ClipViewActivityComponent_ActivityModule_ReducerFactory(ActivityModule module, Provider<ObservableTransformer<ClipDownloadTransformer.Request, Status>> clipDownloadTransformerProvider, Provider<ObservableTransformer<MediaDownloadTransformer.Request, MediaDownloadTransformer.Status>> mediaDownloadTransformerProvider, Provider<ClipViewActivity> activityProvider) {  
    this.module = module;
    this.clipDownloadTransformerProvider = clipDownloadTransformerProvider;
    this.mediaDownloadTransformerProvider = mediaDownloadTransformerProvider;
    this.activityProvider = activityProvider;
  }

  @Override public Reducer<Interaction, UiModel> get() {  
    // Providers are resolved in parameter order: clip transformer, media transformer, then
    // activity. If module.reducer returns null, checkNotNull throws a NullPointerException with
    // this message instead of returning null.
    return Preconditions.checkNotNull(module.reducer(clipDownloadTransformerProvider.get(), mediaDownloadTransformerProvider.get(), activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that captures the module and the three providers without resolving any of
   * them; nothing is built until get is called.
   */
  public static Factory<Reducer<Interaction, UiModel>> create(ActivityModule module, Provider<ObservableTransformer<ClipDownloadTransformer.Request, Status>> clipDownloadTransformerProvider, Provider<ObservableTransformer<MediaDownloadTransformer.Request, MediaDownloadTransformer.Status>> mediaDownloadTransformerProvider, Provider<ClipViewActivity> activityProvider) {  
    return new ClipViewActivityComponent_ActivityModule_ReducerFactory(module, clipDownloadTransformerProvider, mediaDownloadTransformerProvider, activityProvider);
  }
}
