/*
 * Fills three fields of a camera detail activity: the list adapter, the reducer and the
 * PlaybackNeighbor. It takes one value from each provider and assigns it directly to the instance.
 * injectMembers runs adapter, reducer, then playback neighbor, and the static inject methods allow
 * any one field to be set on its own.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.framework.Reducer;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraDetailActivity_MembersInjector implements MembersInjector<CameraDetailActivity> {
  private final Provider<DelegateListAdapter> recAdapterProvider;

  private final Provider<Reducer<CameraDetailActivity.Interaction, CameraDetailActivity.UiModel>> reducerProvider;

  /**
   * Held as a provider, so the PlaybackNeighbor is only obtained when injectMembers runs, not when
   * this injector is built.
   */
  private final Provider<CameraDetailActivity.PlaybackNeighbor> playbackNeighborProvider;

  public CameraDetailActivity_MembersInjector(Provider<DelegateListAdapter> recAdapterProvider,
      Provider<Reducer<CameraDetailActivity.Interaction, CameraDetailActivity.UiModel>> reducerProvider,
      Provider<CameraDetailActivity.PlaybackNeighbor> playbackNeighborProvider) {
    this.recAdapterProvider = recAdapterProvider;
    this.reducerProvider = reducerProvider;
    this.playbackNeighborProvider = playbackNeighborProvider;
  }

  public static MembersInjector<CameraDetailActivity> create(
      Provider<DelegateListAdapter> recAdapterProvider,
      Provider<Reducer<CameraDetailActivity.Interaction, CameraDetailActivity.UiModel>> reducerProvider,
      Provider<CameraDetailActivity.PlaybackNeighbor> playbackNeighborProvider) {
    return new CameraDetailActivity_MembersInjector(recAdapterProvider, reducerProvider, playbackNeighborProvider);
  }

  @Override
  public void injectMembers(CameraDetailActivity instance) {
    // Each call pulls fresh values, so injecting the same activity twice replaces all three fields
    // with whatever the providers return at that time.
    injectRecAdapter(instance, recAdapterProvider.get());
    injectReducer(instance, reducerProvider.get());
    injectPlaybackNeighbor(instance, playbackNeighborProvider.get());
  }

  public static void injectRecAdapter(CameraDetailActivity instance, DelegateListAdapter recAdapter) {
    instance.recAdapter = recAdapter;
  }

  public static void injectReducer(CameraDetailActivity instance,
      Reducer<CameraDetailActivity.Interaction, CameraDetailActivity.UiModel> reducer) {
    instance.reducer = reducer;
  }

  public static void injectPlaybackNeighbor(CameraDetailActivity instance,
      CameraDetailActivity.PlaybackNeighbor playbackNeighbor) {
    instance.playbackNeighbor = playbackNeighbor;
  }
}
