/*
 * Builds CameraClipLoadingTransformer instances for Dagger around a shared-cameras manager. The
 * factory stores only the manager's provider, and each get call resolves the manager then and
 * hands it to a new transformer. Calling create therefore triggers no lookup, and whether
 * transformers share one manager depends on the provider's binding.
 */
package com.branetra.streety.ui.videopreview.transformers;

import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraClipLoadingTransformer_Factory
    implements Factory<CameraClipLoadingTransformer> {
  private final Provider<BranetraSharedCamerasManager> branetraClipsManagerProvider;

  public CameraClipLoadingTransformer_Factory(
      Provider<BranetraSharedCamerasManager> branetraClipsManagerProvider) {
    this.branetraClipsManagerProvider = branetraClipsManagerProvider;
  }

  @Override
  public CameraClipLoadingTransformer get() {
    return new CameraClipLoadingTransformer(branetraClipsManagerProvider.get());
  }

  public static Factory<CameraClipLoadingTransformer> create(
      Provider<BranetraSharedCamerasManager> branetraClipsManagerProvider) {
    return new CameraClipLoadingTransformer_Factory(branetraClipsManagerProvider);
  }
}
