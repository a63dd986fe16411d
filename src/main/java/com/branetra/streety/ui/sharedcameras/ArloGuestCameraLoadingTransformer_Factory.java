/*
 * Each get call takes an ArloSharedCamerasManager from the stored Provider and wraps it in a new
 * ArloGuestCameraLoadingTransformer. create is a static route to the constructor.
 */
package com.branetra.streety.ui.sharedcameras;

import com.branetra.streety.api.contract.sharedcameras.ArloSharedCamerasManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArloGuestCameraLoadingTransformer_Factory
    implements Factory<ArloGuestCameraLoadingTransformer> {
  private final Provider<ArloSharedCamerasManager> arloCameraManagerProvider;

  public ArloGuestCameraLoadingTransformer_Factory(
      Provider<ArloSharedCamerasManager> arloCameraManagerProvider) {
    this.arloCameraManagerProvider = arloCameraManagerProvider;
  }

  @Override
  public ArloGuestCameraLoadingTransformer get() {
    // Nothing is cached here, so two get calls give two transformers. They share one manager only
    // if the Provider returns the same one.
    return new ArloGuestCameraLoadingTransformer(arloCameraManagerProvider.get());
  }

  public static Factory<ArloGuestCameraLoadingTransformer> create(
      Provider<ArloSharedCamerasManager> arloCameraManagerProvider) {
    return new ArloGuestCameraLoadingTransformer_Factory(arloCameraManagerProvider);
  }
}
