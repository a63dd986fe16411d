/*
 * Each get call wraps the manager that the Provider returns at that moment in a new
 * ArloOwnedCameraLoadingTransformer. The factory itself holds only the Provider.
 */
package com.branetra.streety.ui.sharedcameras;

import com.branetra.streety.api.contract.sharedcameras.ArloSharedCamerasManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArloOwnedCameraLoadingTransformer_Factory
    implements Factory<ArloOwnedCameraLoadingTransformer> {
  private final Provider<ArloSharedCamerasManager> arloCameraManagerProvider;

  public ArloOwnedCameraLoadingTransformer_Factory(
      Provider<ArloSharedCamerasManager> arloCameraManagerProvider) {
    this.arloCameraManagerProvider = arloCameraManagerProvider;
  }

  @Override
  public ArloOwnedCameraLoadingTransformer get() {
    // The manager is not requested until this line runs. Building the factory therefore does not
    // create a manager, and each call builds a separate transformer.
    return new ArloOwnedCameraLoadingTransformer(arloCameraManagerProvider.get());
  }

  public static Factory<ArloOwnedCameraLoadingTransformer> create(
      Provider<ArloSharedCamerasManager> arloCameraManagerProvider) {
    return new ArloOwnedCameraLoadingTransformer_Factory(arloCameraManagerProvider);
  }
}
