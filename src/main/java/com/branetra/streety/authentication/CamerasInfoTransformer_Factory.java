/*
 * Assembles a CamerasInfoTransformer from three status transformers. Each one is typed only by its
 * request and result types, so any ObservableTransformer binding with matching types can fill it.
 * On get(), all three providers are resolved at once and passed in a fixed order: cameras status,
 * then DVR status, then Arlo camera status.
 */
package com.branetra.streety.authentication;

import com.branetra.streety.data.ArloCamerasStatus;
import com.branetra.streety.data.CamerasStatus;
import com.branetra.streety.data.DvrStatus;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class CamerasInfoTransformer_Factory implements Factory<CamerasInfoTransformer> {
  /**
   * Maps a StreetyCamerasStatusTransformer.Request to CamerasStatus. The binding is selected by
   * this exact generic type.
   */
  private final Provider<ObservableTransformer<StreetyCamerasStatusTransformer.Request, CamerasStatus>> camerasStatusTransformerProvider;

  /**
   * Maps a StreetyDvrStatusTransformer.Request to DvrStatus.
   */
  private final Provider<ObservableTransformer<StreetyDvrStatusTransformer.Request, DvrStatus>> dvrStatusTransformerProvider;

  /**
   * Maps an ArloCameraStatusTransformer.Request to ArloCamerasStatus.
   */
  private final Provider<ObservableTransformer<ArloCameraStatusTransformer.Request, ArloCamerasStatus>> arloCameraStatusTransformerProvider;

  public CamerasInfoTransformer_Factory(
      Provider<ObservableTransformer<StreetyCamerasStatusTransformer.Request, CamerasStatus>> camerasStatusTransformerProvider,
      Provider<ObservableTransformer<StreetyDvrStatusTransformer.Request, DvrStatus>> dvrStatusTransformerProvider,
      Provider<ObservableTransformer<ArloCameraStatusTransformer.Request, ArloCamerasStatus>> arloCameraStatusTransformerProvider) {
    this.camerasStatusTransformerProvider = camerasStatusTransformerProvider;
    this.dvrStatusTransformerProvider = dvrStatusTransformerProvider;
    this.arloCameraStatusTransformerProvider = arloCameraStatusTransformerProvider;
  }

  @Override
  public CamerasInfoTransformer get() {
    // All three providers are resolved on every call, left to right and before the transformer is
    // built, so a failure in any one of them stops construction.
    return new CamerasInfoTransformer(camerasStatusTransformerProvider.get(), dvrStatusTransformerProvider.get(), arloCameraStatusTransformerProvider.get());
  }

  public static Factory<CamerasInfoTransformer> create(
      Provider<ObservableTransformer<StreetyCamerasStatusTransformer.Request, CamerasStatus>> camerasStatusTransformerProvider,
      Provider<ObservableTransformer<StreetyDvrStatusTransformer.Request, DvrStatus>> dvrStatusTransformerProvider,
      Provider<ObservableTransformer<ArloCameraStatusTransformer.Request, ArloCamerasStatus>> arloCameraStatusTransformerProvider) {
    return new CamerasInfoTransformer_Factory(camerasStatusTransformerProvider, dvrStatusTransformerProvider, arloCameraStatusTransformerProvider);
  }
}
