/*
 * Supplies the video-share clip transformer for the shared-cameras manager to Dagger. Only that
 * manager's provider is stored, and get resolves it on each call and builds a new transformer
 * around it. Create merely wraps the provider, so no lookup happens until a transformer is
 * requested.
 */
package com.branetra.streety.ui.videopreview.transformers;

import com.branetra.streety.api.contract.sharedcameras.ArloSharedCamerasManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoShareArloClipTransformer_Factory
    implements Factory<VideoShareArloClipTransformer> {
  private final Provider<ArloSharedCamerasManager> arloCamerasManagerProvider;

  public VideoShareArloClipTransformer_Factory(
      Provider<ArloSharedCamerasManager> arloCamerasManagerProvider) {
    this.arloCamerasManagerProvider = arloCamerasManagerProvider;
  }

  @Override
  public VideoShareArloClipTransformer get() {
    return new VideoShareArloClipTransformer(arloCamerasManagerProvider.get());
  }

  public static Factory<VideoShareArloClipTransformer> create(
      Provider<ArloSharedCamerasManager> arloCamerasManagerProvider) {
    return new VideoShareArloClipTransformer_Factory(arloCamerasManagerProvider);
  }
}
