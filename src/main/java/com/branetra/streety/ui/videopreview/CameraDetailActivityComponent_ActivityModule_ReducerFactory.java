/*
 * Builds the reducer that turns CameraDetailActivity Interaction events into UiModel values. It
 * passes the activity, four clip-loading transformers, a playback component coordinator, the
 * current residence id and a DVR status to the module's reducer method. Each get call resolves all
 * eight providers in that fixed order and returns the module's result after a null check. The
 * reducer is bound by its generic Reducer type, which matches the type
 * CameraDetailActivity_MembersInjector asks for.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.streety.data.DvrStatus;
import com.branetra.streety.framework.Reducer;
import com.branetra.streety.ui.videopreview.transformers.ArloClipLoadingTransformer;
import com.branetra.streety.ui.videopreview.transformers.CameraClipLoadingTransformer;
import com.branetra.streety.ui.videopreview.transformers.VideoShareArloClipTransformer;
import com.branetra.streety.ui.videopreview.transformers.VideoShareClipLoadingTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class CameraDetailActivityComponent_ActivityModule_ReducerFactory implements Factory<Reducer<CameraDetailActivity.Interaction, CameraDetailActivity.UiModel>> {
  private final CameraDetailActivityComponent.ActivityModule module;

  private final Provider<CameraDetailActivity> activityProvider;

  /**
   * Four transformers each map a Request stream to a Status stream: camera clip loading, Arlo clip
   * loading, video share Arlo clip loading and video share clip loading.
   */
  private final Provider<ObservableTransformer<CameraClipLoadingTransformer.Request, CameraClipLoadingTransformer.Status>> clipLoadTransformerProvider;

  private final Provider<ObservableTransformer<ArloClipLoadingTransformer.Request, ArloClipLoadingTransformer.Status>> arloClipTransformerProvider;

  private final Provider<ObservableTransformer<VideoShareArloClipTransformer.Request, VideoShareArloClipTransformer.Status>> videoShareArloClipTransformerProvider;

  private final Provider<ObservableTransformer<VideoShareClipLoadingTransformer.Request, VideoShareClipLoadingTransformer.Status>> videoShareClipLoadingTransformerProvider;

  /**
   * The coordinator, residence id and DVR status have the same types the playback item factory
   * takes. If those bindings are scoped, the reducer and the PlaybackNeighbor may share the same
   * instances.
   */
  private final Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider;

  private final Provider<String> currentResIdProvider;

  private final Provider<DvrStatus> dvrStatusProvider;

  /**
   * The module instance is held directly rather than through a provider, so one module object
   * serves every get call.
   */
  public CameraDetailActivityComponent_ActivityModule_ReducerFactory(
      CameraDetailActivityComponent.ActivityModule module,
      Provider<CameraDetailActivity> activityProvider,
      Provider<ObservableTransformer<CameraClipLoadingTransformer.Request, CameraClipLoadingTransformer.Status>> clipLoadTransformerProvider,
      Provider<ObservableTransformer<ArloClipLoadingTransformer.Request, ArloClipLoadingTransformer.Status>> arloClipTransformerProvider,
      Provider<ObservableTransformer<VideoShareArloClipTransformer.Request, VideoShareArloClipTransformer.Status>> videoShareArloClipTransformerProvider,
      Provider<ObservableTransformer<VideoShareClipLoadingTransformer.Request, VideoShareClipLoadingTransformer.Status>> videoShareClipLoadingTransformerProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider,
      Provider<String> currentResIdProvider,
      Provider<DvrStatus> dvrStatusProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.clipLoadTransformerProvider = clipLoadTransformerProvider;
    this.arloClipTransformerProvider = arloClipTransformerProvider;
    this.videoShareArloClipTransformerProvider = videoShareArloClipTransformerProvider;
    this.videoShareClipLoadingTransformerProvider = videoShareClipLoadingTransformerProvider;
    this.playbackComponentCoordinatorProvider = playbackComponentCoordinatorProvider;
    this.currentResIdProvider = currentResIdProvider;
    this.dvrStatusProvider = dvrStatusProvider;
  }

  @Override
  public Reducer<CameraDetailActivity.Interaction, CameraDetailActivity.UiModel> get() {
    // Argument order follows the module's reducer signature. The four transformer types differ in
    // their type arguments, so a misordering is caught at compile time.
    return Preconditions.checkNotNull(
        module.reducer(activityProvider.get(), clipLoadTransformerProvider.get(), arloClipTransformerProvider.get(), videoShareArloClipTransformerProvider.get(), videoShareClipLoadingTransformerProvider.get(), playbackComponentCoordinatorProvider.get(), currentResIdProvider.get(), dvrStatusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that takes the module and the eight providers in constructor order and
   * stores them without resolving any.
   */
  public static Factory<Reducer<CameraDetailActivity.Interaction, CameraDetailActivity.UiModel>> create(
      CameraDetailActivityComponent.ActivityModule module,
      Provider<CameraDetailActivity> activityProvider,
      Provider<ObservableTransformer<CameraClipLoadingTransformer.Request, CameraClipLoadingTransformer.Status>> clipLoadTransformerProvider,
      Provider<ObservableTransformer<ArloClipLoadingTransformer.Request, ArloClipLoadingTransformer.Status>> arloClipTransformerProvider,
      Provider<ObservableTransformer<VideoShareArloClipTransformer.Request, VideoShareArloClipTransformer.Status>> videoShareArloClipTransformerProvider,
      Provider<ObservableTransformer<VideoShareClipLoadingTransformer.Request, VideoShareClipLoadingTransformer.Status>> videoShareClipLoadingTransformerProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider,
      Provider<String> currentResIdProvider,
      Provider<DvrStatus> dvrStatusProvider) {
    return new CameraDetailActivityComponent_ActivityModule_ReducerFactory(module, activityProvider, clipLoadTransformerProvider, arloClipTransformerProvider, videoShareArloClipTransformerProvider, videoShareClipLoadingTransformerProvider, playbackComponentCoordinatorProvider, currentResIdProvider, dvrStatusProvider);
  }
}
