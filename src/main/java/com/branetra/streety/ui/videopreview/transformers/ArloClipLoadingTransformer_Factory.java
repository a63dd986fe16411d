/*
 * Builds the clip-loading transformer for the shared-cameras manager from that manager's provider.
 * The manager is fetched on each get call rather than when the factory is made, so resolving it is
 * put off until a transformer is requested.
 */
package com.branetra.streety.ui.videopreview.transformers;

import com.branetra.streety.api.contract.sharedcameras.ArloSharedCamerasManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArloClipLoadingTransformer_Factory
    implements Factory<ArloClipLoadingTransformer> {
  private final Provider<ArloSharedCamerasManager> clipsManagerProvider;

  public ArloClipLoadingTransformer_Factory(
      Provider<ArloSharedCamerasManager> clipsManagerProvider) {
    this.clipsManagerProvider = clipsManagerProvider;
  }

  @Override
  public ArloClipLoadingTransformer get() {
    return new ArloClipLoadingTransformer(clipsManagerProvider.get());
  }

  public static Factory<ArloClipLoadingTransformer> create(
      Provider<ArloSharedCamerasManager> clipsManagerProvider) {
    return new ArloClipLoadingTransformer_Factory(clipsManagerProvider);
  }
}
