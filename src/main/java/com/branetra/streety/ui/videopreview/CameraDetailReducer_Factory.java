/*
 * Creates a CameraDetailReducer on each get call from two providers. One is an
 * ObservableTransformer that maps a stream of Kotlin Unit values to
 * CameraDetailReducer.Interactions; the other is a no-argument Kotlin function that yields a
 * DetailPlaybackItem.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.ui.videopreview.adapter.DetailPlaybackItem;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CameraDetailReducer_Factory implements Factory<CameraDetailReducer> {
  private final Provider<ObservableTransformer<Unit, CameraDetailReducer.Interactions>> cameraClipLoadingTransformerProvider;

  /**
   * The reducer receives a Function0 rather than a single item, so it can call it to obtain a
   * DetailPlaybackItem whenever it needs one.
   */
  private final Provider<Function0<DetailPlaybackItem>> playbackItemFactoryProvider;

  public CameraDetailReducer_Factory(
      Provider<ObservableTransformer<Unit, CameraDetailReducer.Interactions>> cameraClipLoadingTransformerProvider,
      Provider<Function0<DetailPlaybackItem>> playbackItemFactoryProvider) {
    this.cameraClipLoadingTransformerProvider = cameraClipLoadingTransformerProvider;
    this.playbackItemFactoryProvider = playbackItemFactoryProvider;
  }

  @Override
  public CameraDetailReducer get() {
    // No null check is applied, because the value comes straight from the constructor.
    return new CameraDetailReducer(cameraClipLoadingTransformerProvider.get(), playbackItemFactoryProvider.get());
  }

  public static Factory<CameraDetailReducer> create(
      Provider<ObservableTransformer<Unit, CameraDetailReducer.Interactions>> cameraClipLoadingTransformerProvider,
      Provider<Function0<DetailPlaybackItem>> playbackItemFactoryProvider) {
    return new CameraDetailReducer_Factory(cameraClipLoadingTransformerProvider, playbackItemFactoryProvider);
  }
}
